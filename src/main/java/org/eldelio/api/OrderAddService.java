/*
 * Declares a Retrofit endpoint that posts session, carts, source and address_id as form fields to
 * the orders/anew path. The returned Call yields an OrderAdd once it is executed or enqueued.
 */
package org.eldelio.api;

import org.eldelio.entities.OrderAdd;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderAddService {
    @POST("http://shop.example/"+"/orders/anew")
    @FormUrlEncoded
    Call<OrderAdd> getCall(@Field("session") String session, @Field("carts") String carts,
                            @Field("source") String source, @Field("address_id") String address_id);
}
