/*
 * Drives the deposit screens end to end in one Robolectric test. It records sales for two
 * customers and checks the deposit list's stock value and product names per customer. It then
 * plans deliveries, ships them and revokes the shipment, checking the views and the order_deliver
 * rows read through Db. Each screen is reached with next() from the one that launched it, so the
 * steps must run in this order: a plan before shipping, and a shipment before its revoke.
 */
package com.dorrovel.xkd.receivables;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.deposit.DepositListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Db;

import static org.junit.Assert.*;

/** Goods the customers leave in the shop (deposit bills), their delivery slots, shipments and the shipment revoke. */
public class DepositTest extends ReceivablesBase {
    @Test
    public void planShipAndRevokeADelivery() throws Exception {
        String zs = customer("张三", "13700000001"), ls = customer("李四", "13700000002");
        // 张三's deposit is 50×4 + 12.5×10 = 200 + 125 = 325, the amount asserted below. 李四's first
        // sale of 30×2 gives 60, and the sale passed false leaves that 60 unchanged.
        sale(true, zs, "张三", 0, "化肥", 50.0, 4.0, "种子", 12.5, 10.0);
        sale(true, ls, "李四", 0, "农药", 30.0, 2.0);
        sale(false, ls, "李四", 0, "农药", 30.0, 1.0);
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), DepositListActivity.class));
        List<View> bills = rows(list, R.id.swipe_target, 2);
        assertEquals("库存商品金额：325.0", text(rowWith(bills, "张三"), R.id.tv_money));
        assertEquals("化肥、种子", text(rowWith(bills, "张三"), R.id.tv_phone));
        assertEquals("库存商品金额：60.0", text(rowWith(bills, "李四"), R.id.tv_money));
        rowWith(bills, "张三").performClick();
        Activity details = next(list);
        see(details, R.id.tv_deposit_details_header_name, "张三");
        assertTrue(has(details.findViewById(R.id.rv_deposit_details), "种子"));

        click(details, R.id.btn_deposit_set);
        Activity plan = next(details);
        click(plan, R.id.btn_deposit_ship);
        waitFor(plan::isFinishing);
        // Saving the plan writes one order_deliver row per product on 张三's bill, two here.
        assertEquals(2, Db.t("order_deliver").all().size());
        back(details, plan);

        click(details, R.id.btn_deposit_ship);
        Activity ship = next(details);
        // A second ship screen is opened before the first one saves, so it still holds the old
        // remaining quantities and its save must be refused.
        click(details, R.id.btn_deposit_ship);
        Activity stale = next(details);
        assertEquals("张三", text(ship, R.id.tv_repayment_details_name));
        click(ship, R.id.btn_ok);
        toast("请输入发货批次");
        type(ship, R.id.et_delivery_batch, "FH001");
        click(ship, R.id.btn_ok);
        waitFor(ship::isFinishing);
        type(stale, R.id.et_delivery_batch, "FH002");
        click(stale, R.id.btn_ok);
        toast("发货数量超出剩余数量");
        assertFalse(stale.isFinishing());
        Activity again = open(details.getIntent());
        waitFor(() -> has(again.findViewById(R.id.rv_deposit_details), "化肥"));
        View fert = rowWith(rows(again, R.id.rv_deposit_details, 4), "化肥");
        // After the FH001 shipment the 化肥 row shows 4 and 0 in these two columns, and the list
        // amount drops to 0.0 because all the goods have left.
        assertEquals("4 0", text(fert, R.id.tv_deposit_details_num_2) + " " + text(fert, R.id.tv_deposit_details_num_3));
        View fresh = rowWith(rows(open(new Intent(RuntimeEnvironment.getApplication(), DepositListActivity.class)), R.id.swipe_target, 2), "张三");
        assertEquals("库存商品金额：0.0", text(fresh, R.id.tv_money));

        Activity shipped = next(ship);
        View one = rowWith(rows(shipped, R.id.rv_deposit_ship, 2), "FH001");
        assertEquals("种子×10.0，化肥×4.0", text(one, R.id.tv_deposit_ship_list_product));
        one.performClick();
        Activity sd = next(shipped);
        see(sd, R.id.tv_ship_user_name, "张三");
        click(sd, R.id.btn_cancel);
        waitFor(() -> sd.findViewById(R.id.btn_cancel).getVisibility() == View.GONE);
        // Revoking brings the stock value back to 325, and each delivery row with a shipped
        // quantity is marked revoked while the others stay unrevoked.
        see(rowWith(rows(open(list.getIntent()), R.id.swipe_target, 2), "张三"), R.id.tv_money, "库存商品金额：325.0");
        for (com.google.gson.JsonObject d : Db.t("order_deliver").all())
            assertEquals(Db.num(d, "deliverNum") > 0 ? 1 : 0, Db.num(d, "isRevoke"), 0);
    }
}
