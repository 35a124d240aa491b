/*
 * Buys one of four fixed in-app items through the purchase SDK and credits the player's in-game
 * currency when the SDK reports success. order stores the chosen index and starts the purchase
 * with this object as listener, and the SDK later calls onBillingFinish. That callback reads the
 * stored index to choose the currency amount and the analytics event. It then saves the game and
 * shows a toast.
 */
package mobile.mm.pay;

import android.tlcs.data.TLData;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import android.tlcs.view.Recharge;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MMpay implements OnPurchaseListener{
	private final String TAG = "IAPListener";
	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";
	
	/**
	 * Only indexes 0 to 3 map to a paycode; any other index falls through the switch and returns
	 * the empty string.
	 */
	public String getPropID(int index){
		String temp = "";
		switch(index){
		case 0:temp = "30000767340305";break;
		case 1:temp = "30000767340306";break;
		case 2:temp = "30000767340307";break;
		case 3:temp = "30000767340308";break;
		}
		
		return temp;
	}
	
	/**
	 * Shared between order and onBillingFinish, so the callback credits whichever index the most
	 * recent order call stored.
	 */
	int index;
	public void order(int i){
		index = i;
		// Orders a quantity of 1, and passing this routes the SDK's result back to
		// onBillingFinish.
		MainCanvas.mc.purchase.order(TLCSActivity.DEFAULT_ACTIVITY,getPropID(i),1,"0",false, this);
	}
	
	
	  public void onBillingFinish(int code, HashMap arg1)
	  {
	    Log.d(TAG, "billing finish, status code = " + code);
	    String result = "订购结果：" + Purchase.getReason(code);

	    switch (code)
	    {
		
	    // purchase succeeded
	    case 102:
	    case 104:
	    case 1001:
	      // Paycode and TradeID are appended only when present and non-blank, and they only affect
	      // the logged text.
	      if (arg1 != null) {
	        String paycode = (String)arg1.get("Paycode");
	        if ((paycode != null) && (paycode.trim().length() != 0)) {
	          result = result + "," + "Paycode:" + paycode;
	        }
	        String tradeID = (String)arg1.get("TradeID");
	        if ((tradeID != null) && (tradeID.trim().length() != 0)) {
	          result = result + "," + "tradeid:" + tradeID;
	        }
	      }
	      // Credits before saving so the new balance persists; for example, index 2 adds
	      // Recharge.coin[2].
	      TLData.YuanBao += Recharge.coin[index];
	    	MainCanvas.saveData();
	    	
	    	switch(index){
	    	case 0:MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY, "chongzhi1");break;
	    	case 1:MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY, "chonghzi2");break;
	    	case 2:MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY, "chongzhi5");break;
	    	case 3:MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY, "chongzhi10");break;
	    	}
			
	      Toast.makeText(TLCSActivity.DEFAULT_ACTIVITY, "购买成功", Toast.LENGTH_LONG).show();
	      break;
	    // Any other status code shows only a failure toast, and no currency is credited.
	    default:
	      Toast.makeText(TLCSActivity.DEFAULT_ACTIVITY, "订购失败", Toast.LENGTH_SHORT).show();
	    }

	    Log.i("[支付信息]", result);
	  }

	  public void onInitFinish(int code) {
	    Log.d(TAG, "Init finish, status code = " + code);
	  }

	  /**
	   * The remaining listener callbacks do nothing.
	   */
	  public void onBeforeApply() {
	  }

	  public void onAfterApply() {
	  }

	  public void onBeforeDownload() {
	  }

	  public void onAfterDownload() {
	  }

	  public void onQueryFinish(int code, HashMap arg1) {
	  }

	  public void onUnsubscribeFinish(int code) {
	  }

}
