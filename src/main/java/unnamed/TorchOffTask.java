package unnamed;

/** Turns the torch off (release also drops the controller's camera). */
public class TorchOffTask implements Runnable {
    public final TorchController controller;
    public final boolean release;

    public TorchOffTask(TorchController controller, boolean release) {
        this.controller = controller;
        this.release = release;
    }

    @Override public void run() {
        controller.setTorch(false);
        if (release) {
            controller.cameraId = null;
        }
    }
}
