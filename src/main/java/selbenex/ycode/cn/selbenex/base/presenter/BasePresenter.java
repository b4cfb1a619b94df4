/*
 * Base for presenters: the constructor calls RetrofitSingleton.getInstance, then stores the
 * singleton's API service in the public api field.
 */
package selbenex.ycode.cn.selbenex.base.presenter;

import wss.www.ycode.cn.rxandroidlib.networks.ApiInterface;
import wss.www.ycode.cn.rxandroidlib.networks.RetrofitSingleton;

public abstract class BasePresenter {


    public ApiInterface api;

    public BasePresenter() {
        RetrofitSingleton.getInstance();
        api = RetrofitSingleton.getApiService();

    }



}
