/*
 * Posts a PublishResultEvent with code 2 when the goods add or edit request fails at the network
 * or server level.
 */
package goods;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PublishErrorListener implements Response.ErrorListener {
        final GoodsHandler owner;

        PublishErrorListener(GoodsHandler owner) {
            this.owner = owner;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            owner.eventBus.post(new PublishResultEvent(2));
        }
    }
