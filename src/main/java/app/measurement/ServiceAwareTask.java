/*
 * Base component built from a MeasurementRunner that shares the runner's measurement context and
 * keeps the runner as its owner.
 */
package app.measurement;

public class ServiceAwareTask extends BaseComponent {
  public final MeasurementRunner owner;

  public ServiceAwareTask(MeasurementRunner measurementRunner) {
    super(measurementRunner.measurementContext);
    this.owner = measurementRunner;
  }
}
