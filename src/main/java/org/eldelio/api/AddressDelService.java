/*
 * Declares a Retrofit endpoint that posts a single address_id form field to the delete path and
 * returns a Call yielding an AddressDel.
 */
package org.eldelio.api;

import org.eldelio.entities.AddressDel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddressDelService {

     @POST("http://shop.example/"+"/address/del")
     @FormUrlEncoded
     Call<AddressDel> delAddress(@Field("address_id") String address_id);

}
