/*
 * Captures the generic type ArrayList of GoodsClass so Gson can deserialize a JSON array into that
 * list.
 */
package goods;

import com.google.gson.reflect.TypeToken;
import com.solrevia.business.bean.GoodsClass;

import java.util.ArrayList;

class GoodsClassTypeToken extends TypeToken<ArrayList<GoodsClass>> {
            final PropertyListener owner;

            GoodsClassTypeToken(PropertyListener owner) {
                this.owner = owner;
            }
        }
