package goods;

import e.s_2;
import e.x_2;

/**
 * A failed class list request posts GoodsClassEvent with rtn 2 and no list.
 */
class PropertyErrorListener implements s_2.a_2 {
        final GoodsHandler owner;

        PropertyErrorListener(GoodsHandler owner) {
            this.owner = owner;
        }

        @Override
        public void a(x_2 error) {
            owner.eventBus.post(new GoodsClassEvent(2));
        }

    }
