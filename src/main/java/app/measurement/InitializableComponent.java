/*
 * Adds a one-time setup step to BaseComponent. The constructor increments the context's
 * componentCount. initialize runs onInitialize, then notifies the context and sets initialized
 * only when onInitialize returns false.
 */
package app.measurement;

public abstract class InitializableComponent extends BaseComponent {
    public boolean initialized;

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // When onInitialize returns true, initialized stays false, so checkInitialized keeps
        // throwing and a later initialize call is still allowed.
        if (!onInitialize()) {
            app.onComponentInitialized();
            initialized = true;
        }
    }

    // Returning false lets initialize() finish the setup and mark this component as initialized.
    public abstract boolean onInitialize();

    public InitializableComponent(MeasurementContext app) {
        super(app);
        app.componentCount++;
    }
}
