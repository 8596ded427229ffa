package goods;

import e.s_2;
import e.x_2;

/**
 * A failed publish request posts a PublishResultEvent with rtn 2.
 */
class PublishErrorListener implements s_2.a_2 {
        final GoodsHandler owner;

        PublishErrorListener(GoodsHandler owner) {
            this.owner = owner;
        }

        @Override
        public void a(x_2 error) {
            owner.eventBus.post(new PublishResultEvent(2));
        }
    }
