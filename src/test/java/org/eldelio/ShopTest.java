/*
 * Drives the shop screen end to end. `shop()` hosts the shop fragment in a bare FragmentActivity
 * and hands back its goods grid, and `touch()` sends a real down/up pair to one grid row. The
 * first test needs Marie logged in through `TikuTest.loggedIn`. It goes from a goods detail to
 * buy-now, adding the address that the order screen asks for, and then through the cart popup to
 * the cart's settlement. The second test checks that a guest's buy and cart taps only toast and
 * leave the detail screen open.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.eldelio.activity.GoodsDetailActivity;
import org.eldelio.activity.OrderDetailActivity;
import org.eldelio.activity.OrderVerify;
import org.eldelio.activity.ShoppingCarActivity;
import org.eldelio.addressmanagement.PersonAddress;
import org.eldelio.fragments.FragmentPage_SHOPPING;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /** The shop fragment, which no tab hosts, shown as the screen it is. */
    static RecyclerView shop(AppDriver d) {
        // With a plain FragmentActivity as host, no tab has to be opened to reach the fragment.
        // `commitNow` attaches it at once, so its views exist before the screen settles.
        FragmentActivity host = (FragmentActivity) d.start(FragmentActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentPage_SHOPPING()).commitNow();
        d.settle();
        // A frame has to pass so the grid lays out its rows; until then `findViewByPosition` in
        // `touch` finds no row.
        TikuTest.screen(d);
        return (RecyclerView) d.find("rcv_shopping");
    }

    /** A finger tap on a row of the goods grid (0 = the header). */
    static void touch(AppDriver d, RecyclerView rv, int row) {
        // `findViewByPosition` returns only rows that are laid out, so the row must be on screen;
        // that is why the test scrolls back to 0 before touching row 1.
        View v = rv.getLayoutManager().findViewByPosition(row);
        // The centre of the row, in the RecyclerView's own coordinates, which is what
        // `dispatchTouchEvent` on `rv` takes.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, both with down time `t`, reach the
        // grid's touch handling as a short tap rather than a drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Settles after the up event, so the screen the tap opens is the current activity when the
        // caller asserts.
        d.settle();
    }

    static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void goodsAreBoughtNowAndFromTheCart() {
        AppDriver d = TikuTest.loggedIn();
        RecyclerView rv = shop(d);
        // the header and both pages of goods: the phone's screen shows the first page's end, which loads the next
        assertEquals(1 + 11, rv.getAdapter().getItemCount());
        // After scrolling near the end the count is still 12, so reaching the end on screen adds
        // no further rows.
        rv.scrollToPosition(10);
        TikuTest.screen(d);
        d.settle();
        assertEquals(1 + 11, rv.getAdapter().getItemCount());
        rv.scrollToPosition(0);
        TikuTest.screen(d);
        // Row 1 is the first goods, because row 0 is the header.
        touch(d, rv, 1);
        assertTrue(d.activity() instanceof GoodsDetailActivity);
        assertEquals("法语词典", text(d, "tv_goods_name"));
        d.tap("tv_params");
        // The shadow reports the HTML last passed to `loadDataWithBaseURL`, so the params tab is
        // checked by its data, not by rendering.
        assertEquals("<p>三天内发货。</p>", shadowOf((WebView) d.find("wv_goods")).getLastLoadDataWithBaseURL().data);

        d.tap("tv_buy");
        assertTrue(d.activity() instanceof OrderDetailActivity);
        assertEquals("运费：¥6.00", text(d, "tv_transport_price"));
        d.tap("tv_buy");
        // Buying without an address is refused with a toast.
        assertEquals("请先添加地址信息并保证网络已连接", ShadowToast.getTextOfLatestToast());
        d.tap("tv_modify");
        assertTrue(d.activity() instanceof PersonAddress);
        // An empty form is refused before any field is typed.
        d.tap("tv_save");
        assertEquals("请填写完整的地址信息", ShadowToast.getTextOfLatestToast());
        d.type("et_name", "Marie");
        d.type("et_phone", "13800000001");
        d.type("et_province", "上海");
        d.type("et_street", "淮海路 1 号");
        d.tap("tv_save");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The two backs lead to a screen where `tv_buy` opens a new order screen, and that screen
        // now shows the saved address.
        d.back();
        d.back();
        d.tap("tv_buy");
        assertEquals("收货地址：上海淮海路 1 号", text(d, "tv_receiver_address"));
        d.tap("tv_buy");
        assertTrue(d.activity() instanceof OrderVerify);
        // The figures agree with a price of 68: 68 + 6 shipping = 74 here, and two pieces with no
        // shipping give 136 later.
        assertEquals("应付金额：¥ 74.0", text(d, "tv_amount"));
        // Here province and street are joined with a space; on the order screen above they are
        // not.
        assertEquals("收货地址：上海 淮海路 1 号", text(d, "tv_address"));
        d.back();
        d.back();

        d.tap("tv_shopping_car");
        // The cart popup is read by reflection from the activity's `mPopWindow` field.
        PopupWindow window = ReflectionHelpers.getField(d.activity(), "mPopWindow");
        assertTrue(window.isShowing());
        View pop = window.getContentView();
        // The plus in the popup raises the quantity from 1 to 2 before the goods are added.
        pop.findViewById(R.id.iv_item_add).performClick();
        assertEquals("2", ((TextView) pop.findViewById(R.id.tv_item_num)).getText().toString());
        pop.findViewById(R.id.tv_add_goods).performClick();
        // The badge shows 1 although the quantity is 2.
        assertEquals("1", text(d, "tv_goods_number"));
        d.tap("img_shopping_car");
        assertTrue(d.activity() instanceof ShoppingCarActivity);
        // 2 × 68 = 136.
        assertEquals("合计：¥136.0", text(d, "tv_total"));
        d.tap("tv_settle");
        // With the cart's two pieces the shipping is 0.00, against 6.00 for the single buy-now.
        assertEquals("运费：¥0.00", text(d, "tv_transport_price"));
        d.tap("tv_buy");
        assertEquals("应付金额：¥ 136.0", text(d, "tv_amount"));
        assertEquals("法语词典等共计2件商品", text(d, "tv_info"));
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        // A plain launch, with no login.
        AppDriver d = new AppDriver();
        d.launch();
        RecyclerView rv = shop(d);
        touch(d, rv, 2);
        assertEquals("法语角帆布袋", text(d, "tv_goods_name"));
        for (String id : new String[] {"tv_buy", "tv_shopping_car", "img_shopping_car"}) {
            // Without the reset, the toast from the previous loop turn would satisfy the assert
            // even if this tap showed none.
            ShadowToast.reset();
            d.tap(id);
            assertEquals("请先登录法语角", ShadowToast.getTextOfLatestToast());
            assertTrue(d.activity() instanceof GoodsDetailActivity);
        }
    }
}
