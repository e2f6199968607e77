/*
 * Declares a Retrofit endpoint that posts a session and a page number as form fields to the
 * orders/alist path, returning a Call that yields an OrderListE.
 */
package org.eldelio.api;

import org.eldelio.entities.OrderListE;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderListService {

    @POST("http://shop.example/"+"/orders/alist")
    @FormUrlEncoded
    Call<OrderListE> getCall(@Field("session") String sessiont, @Field("page") String page);

}
