/*
 * Declares a Retrofit endpoint that posts an address as form fields and returns an unexecuted Call
 * yielding an AddressAdd.
 */
package org.eldelio.api;

import org.eldelio.entities.AddressAdd;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddressAddService {

     /**
      * Each argument becomes one urlencoded form field, and nothing is sent until the caller
      * executes or enqueues the Call.
      */
     @POST("http://shop.example/"+"/address/add")
     @FormUrlEncoded
     Call<AddressAdd> addAddress(@Field("session") String session, @Field("address_id") String address_id,
                                  @Field("name") String name, @Field("telephone") String telephone, @Field("province") String province,
                                  @Field("city") String city, @Field("dist") String dist, @Field("address") String address,
                                  @Field("default") String def);

}
