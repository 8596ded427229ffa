/*
 * Turns the login reply into a LoginResult. Code 200 decodes the data with Gson into a Seller.
 * Every other code posts 1 along with the reply's message.
 */
package app.login;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.bean.Seller;

class LoginListener implements Response.Listener<String> {

    final LoginHandler handler;

    LoginListener(LoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(String s) {
        ResultBean result = new ResultBean(s);
        if (result.getResultCode() == 200) {
            Gson g = new Gson();
            Seller seller = g.fromJson(result.getData(), Seller.class);
            handler.bus.post(new LoginResult(200, seller));
        } else {
            handler.bus.post(new LoginResult(1, result.getMsg()));
        }
    }
}
