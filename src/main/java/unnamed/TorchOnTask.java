package unnamed;

/** Turns the torch on. */
public class TorchOnTask implements Runnable {
    public final TorchController controller;

    public TorchOnTask(TorchController controller) {
        this.controller = controller;
    }

    @Override public void run() {
        controller.setTorch(true);
    }
}
