/*
 * Plain mutable holder describing one listed item, with its selection flag, size, timestamps and
 * toggleable labelled tags.
 */
package app.model;

import android.graphics.drawable.Drawable;

import java.util.List;

public final class AppInfo {
    public String path; 
    public String title; 
    public Drawable icon; 
    public boolean selected; 
    public long sizeBytes; 
    public String subtitle; 
    public long modifiedAt; 
    public long createdAt; 
    public long expiresAt; 
    public List<Tag> tags; 
    public static final class Tag { public String label; public boolean enabled; } 
}
