package seller;

import network.NetworkError;
import network.ResponseCallbacks;

class IndexErrorListener implements ResponseCallbacks.FailureListener {
    final ShopController controller;

    IndexErrorListener(ShopController controller) {
        this.controller = controller;
    }

    /**
     * Posts 1, the same code as a server reply that is neither 200 nor 100.
     */
    @Override
    public void onFailure(NetworkError error) {
        controller.bus.post(new ShopResultEvent(1));
    }
}
