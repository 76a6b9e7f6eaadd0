// Stand-in for a library internal: GMS measurement frontend task.
// Only the members the remaining leftover code calls.
package measurement;

public class FrontendTask implements Runnable {
    public final MeasurementRuntime.Frontend frontend;
    public final int kind;

    public FrontendTask(MeasurementRuntime.Frontend frontend, int kind) {
        this.frontend = frontend;
        this.kind = kind;
    }

    @Override
    public void run() {}
}
