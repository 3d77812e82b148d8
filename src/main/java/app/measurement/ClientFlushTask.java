/*
 * BaseComponent subclass whose flush override forwards to the task runner held by the shared
 * context.
 */
package app.measurement;

public class ClientFlushTask extends BaseComponent {
  public ClientFlushTask(MeasurementContext context) {
    super(context);
  }

  @Override
  public final void flush() {
    TaskRunner taskRunner = app.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();
  }
}
