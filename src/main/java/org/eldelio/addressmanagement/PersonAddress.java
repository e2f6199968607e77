/*
 * Lists the addresses saved in AddressDB, adds new ones and returns a picked address to
 * OrderDetailActivity. A new address is sent to the server first and stored locally only after the
 * server reply is accepted. After that the list is reloaded from the database. addresses always
 * mirrors the rows on screen, so a click position indexes it directly. Its emptiness decides
 * whether the next saved address is the default.
 */
package org.eldelio.addressmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.activity.OrderDetailActivity;
import org.eldelio.api.AddressAddService;
import org.eldelio.bean.AddressInfo;
import org.eldelio.db.AddressDB;
import org.eldelio.entities.AddressAdd;
import org.eldelio.entities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 收货地址：列出已存地址，新增地址（先提交服务器再存本地），点选后带回订单页
 */
public class PersonAddress extends RedBaseActivity {

    private AddressDB addressDB;
    private List<AddressInfo> addresses;
    private ListView lv_address;
    private EditText et_name, et_phone, et_province, et_city, et_dist, et_street;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTv_tile().setText("收货地址");
        setContentView(R.layout.activity_person_address);
        // The shared helper is built on the application context, so it does not hold on to this
        // activity.
        addressDB = AddressDB.getInstance(this);
        lv_address = (ListView) findViewById(R.id.lv_address);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_province = (EditText) findViewById(R.id.et_province);
        et_city = (EditText) findViewById(R.id.et_city);
        et_dist = (EditText) findViewById(R.id.et_dist);
        et_street = (EditText) findViewById(R.id.et_street);
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 回到下面的订单页，地址放在 "address_id" 的 Bundle 里
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", addresses.get(position));
                Intent intent = new Intent(PersonAddress.this, OrderDetailActivity.class);
                intent.putExtra("address_id", bundle);
                // With CLEAR_TOP and SINGLE_TOP, an OrderDetailActivity already in the back stack
                // has the activities above it cleared and gets this intent instead of a new
                // instance being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // The address screen closes itself so back does not return here.
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
        // Runs after the listeners are set, and before any save, so addresses is never null by the
        // time saveAddress checks it.
        showAddresses();
    }

    private void showAddresses() {
        // queryAddress returns null instead of an empty list when there are no rows, hence the
        // fallback below.
        addresses = addressDB.queryAddress();
        if (addresses == null) {
            addresses = new ArrayList<AddressInfo>();
        }
        List<String> rows = new ArrayList<String>();
        for (AddressInfo a : addresses) {
            // A row reads e.g. "A  123" on one line and "PCD S" on the next, built from name,
            // phone, provinces and street.
            rows.add(a.getName() + "  " + a.getPhone() + "\n" + a.getProvinces() + " " + a.getStreet());
        }
        // A fresh adapter on every call replaces the old list wholesale after each save.
        lv_address.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    private void saveAddress() {
        final String name = et_name.getText().toString().trim();
        final String phone = et_phone.getText().toString().trim();
        final String province = et_province.getText().toString().trim();
        final String city = et_city.getText().toString().trim();
        final String dist = et_dist.getText().toString().trim();
        final String street = et_street.getText().toString().trim();
        // Only name, phone, province and street are required; city and district may be empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(province)
                || TextUtils.isEmpty(street)) {
            Toast.makeText(this, "请填写完整的地址信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // The current time in milliseconds is both the id sent to the server and the local primary
        // key, so the local row carries the same id as the request.
        final String iid = String.valueOf(System.currentTimeMillis());
        // 第一个地址设为默认地址
        final String def = addresses.isEmpty() ? "1" : "0";
        // A new Retrofit client is built on each save.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://shop.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(AddressAddService.class)
                .addAddress(Constant.SSON, iid, name, phone, province, city, dist, street, def)
                .enqueue(new Callback<AddressAdd>() {
                    @Override
                    public void onResponse(Call<AddressAdd> call, Response<AddressAdd> response) {
                        // A missing body or any code other than 100 counts as a failed add, and
                        // nothing is stored locally.
                        if (response.body() == null || response.body().getCode() != 100) {
                            Toast.makeText(PersonAddress.this, "添加失败，请确认已登录", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Retrofit on Android delivers callbacks on the main thread, so the
                        // database write, list refresh and Toast happen here directly.
                        AddressInfo info = new AddressInfo();
                        info.setIid(iid);
                        info.setName(name);
                        info.setPhone(phone);
                        // The three parts are joined with no separator, so "P", "C" and "D" are
                        // stored as "PCD".
                        info.setProvinces(province + city + dist);
                        info.setStreet(street);
                        addressDB.insertAddress(info, def);
                        // Reloading refreshes addresses too, so the next save sees a non-empty
                        // list and sends "0".
                        showAddresses();
                        Toast.makeText(PersonAddress.this, "添加成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<AddressAdd> call, Throwable t) {
                        // Network and parsing failures both end here, with the same no-connection
                        // message.
                        Toast.makeText(PersonAddress.this, R.string.nointernet, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
