/*
 * Declares a paged goods-list endpoint that sends the page number as a string form field and
 * delivers the result through an RxJava Observable.
 */
package org.eldelio.api;

import org.eldelio.entities.ItemAlist;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ItemAlistService {

    @POST("http://shop.example/"+"/item/alist")
    @FormUrlEncoded
    Observable<ItemAlist> getGoods(@Field("page") String page);
}
