/*
 * Hosts one native ad. loadAd asks the ad SDK for a single ad for a unit id, and AdLoadListener
 * handles the result by filling in the hidden card view and showing it. A failure thrown during
 * setup and one reported by the SDK both reach the same callback, with the promo card as fallback.
 * Icon and image downloads go through the Glide manager made in the constructor, and release frees
 * the handler.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.Map;

public class AdCard
  extends CardAbstract
{
  Context context;
  private RequestManager imageLoader;
  MvNativeHandler nativeHandler;
  
  public AdCard(Context context)
  {
    super(context);
    this.context = context;
    this.imageLoader = Glide.with(context);
  }
  
  @Override
  protected View createView(Object data)
  {
    this.cardView = this.inflater.inflate(this.layoutRes, null);
    // The card stays hidden until a campaign is bound to it.
    this.cardView.setVisibility(View.GONE);
    return this.cardView;
  }
  
  public void loadAd(AdLoadCallback cb, PromoCard contingency, String unitId)
  {
    try
    {
      Map<String, Object> map = MvNativeHandler.getNativeProperties(unitId);
      map.put("ad_num", Integer.valueOf(1));
      
      map.put("unit_id", unitId);
      this.nativeHandler = new MvNativeHandler(map, this.context);
      
      this.nativeHandler.setAdListener(new AdLoadListener(this, unitId, cb, contingency));
      this.nativeHandler.load();
    }
    catch (Exception e)
    {
      // Uses the same callback and fallback as the SDK error path in AdLoadListener.
      cb.onAdLoadFailed(contingency);
    }
  }
  
  final void loadIcon(String url, ImageView view)
  {
    if ((this.imageLoader != null) && (url != null) && (view != null)) {
      // Icons are center-cropped to 80x80, and banner images (below) to 500x225. A null loader,
      // url or view skips the request.
      this.imageLoader.load(url).centerCrop().override(80, 80).into(view);
    }
  }
  
  final void loadImage(String url, ImageView view)
  {
    if ((this.imageLoader != null) && (url != null) && (view != null)) {
      this.imageLoader.load(url).centerCrop().override(500, 225).into(view);
    }
  }
  
  /**
   * Used when the native ad brings nothing: the recommendation section (title) goes on with the
   * ad-network card, and the boost promo card shows if that one has no fill either.
   */
  public void setCards(AdmobCard adCard, PromoCard promoCard, String title)
  {
    adCard.loadAd(promoCard);
  }
  
  public void release()
  {
    // The handler stays null if loadAd was never called or threw before construction.
    if (this.nativeHandler != null) {
      this.nativeHandler.release();
    }
  }
}
