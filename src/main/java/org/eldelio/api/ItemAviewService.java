/*
 * Declares the goods-detail endpoint, which posts good_no as a form field and delivers the parsed
 * ItemAview through an RxJava Observable.
 */
package org.eldelio.api;

import org.eldelio.entities.ItemAview;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ItemAviewService {

    @POST("http://shop.example/"+"/item/aview")
    @FormUrlEncoded
    Observable<ItemAview> getGoodsDetails(@Field("good_no") String good_no);

}
