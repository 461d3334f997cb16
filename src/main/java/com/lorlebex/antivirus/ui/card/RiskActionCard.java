/*
 * A risk card whose action plays a result animation. createView fills the title, description,
 * color band, icon and action label from the Risk passed as data, and a tap dismisses the card.
 * bindViews starts a chain: the content panel fades, then the result layout shows with a pulse and
 * the status icon and text. When that set ends, the status views are hidden and the card slides
 * out.
 */
package com.lorlebex.antivirus.ui.card;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.util.Locale;

public class RiskActionCard
  extends RiskCard
{
  View rootView;
  RelativeLayout resultLayout;
  LinearLayout contentPanel;
  /**
   * These views are found in bindViews and read by the animation listeners.
   */
  ImageView statusIcon;
  CustomTextView statusText;
  ImageView pulseIcon;
  private LinearLayout hiddenLayout;
  
  public RiskActionCard(Context context)
  {
    super(context);
  }
  
  @Override
  protected View createView(Object data)
  {
    this.rootView = this.inflater.inflate(this.layoutRes, null);
    // risk is set here because RiskCard.init assigns it only after createView returns, and the
    // lines below read it.
    this.risk = (Risk)data;
    CustomTextView titleView = (CustomTextView)this.rootView.findViewById(R.id.card_title);
    CustomTextView descriptionView = (CustomTextView)this.rootView.findViewById(R.id.card_description);
    titleView.setText(this.risk.getExtraInfo());
    descriptionView.setText(this.risk.getDescription());
    
    ((RelativeLayout)this.rootView.findViewById(R.id.card_item_colorBox))
      .setBackgroundColor(this.context.getResources().getColor(this.risk.getRiskType().color));
    
    ImageView iconView = (ImageView)this.rootView.findViewById(R.id.card_risk_icon);
    iconView.setImageResource(this.risk.getRiskType().getDrawableIndex());
    
    LinearLayout risk_status_layout = (LinearLayout)this.rootView.findViewById(R.id.collapsed_layout);
    
    CustomTextView actionView = (CustomTextView)this.rootView.findViewById(R.id.btnUninstallApp);
    actionView.setTextColor(this.context.getResources().getColor(R.color.bg_card_risk_watch_light));
    actionView.setText(this.context.getString(this.risk.getRiskType().actionStr).toUpperCase(
      Locale.getDefault()));
    
    this.rootView.setOnClickListener(new RiskActionClickListener(this));
    return this.rootView;
  }
  
  @Override
  public void bindViews(boolean animation)
  {
    // This needs rootView from createView, so it must run after init.
    this.resultLayout = ((RelativeLayout)this.rootView.findViewById(R.id.result_layout));
    this.contentPanel = ((LinearLayout)this.rootView.findViewById(R.id.content_layout));
    this.hiddenLayout = ((LinearLayout)this.rootView.findViewById(R.id.inner_layout));
    this.pulseIcon = ((ImageView)this.rootView.findViewById(R.id.check_icon));
    this.statusIcon = ((ImageView)this.rootView.findViewById(R.id.card_icon));
    this.statusText = ((CustomTextView)this.rootView.findViewById(R.id.card_action));
    playEntryAnimation(animation);
  }
  
  private void playEntryAnimation(boolean animation)
  {
    // Timings from the icon set's start: after a 100 ms delay, the icon and text begin their 300
    // ms fade-ins and 350 ms decelerating quarter turns together. The 500 ms hold follows, then a
    // 300 ms fade-out, which ends about 1250 ms after the start.
    ObjectAnimator iinA = ObjectAnimator.ofFloat(
      this.statusIcon, View.ALPHA, new float[] {0.0F, 1.0F }).setDuration(300L);
    ObjectAnimator tinA = ObjectAnimator.ofFloat(this.statusText, View.ALPHA, new float[] {0.0F, 1.0F })
      .setDuration(300L);
    
    ObjectAnimator iin = ObjectAnimator.ofFloat(this.statusIcon, View.ROTATION, new float[] {-90.0F, 0.0F })
      .setDuration(350L);
    iin.setInterpolator(new DecelerateInterpolator());
    
    ObjectAnimator tin = ObjectAnimator.ofFloat(this.statusText, View.ROTATION, new float[] {90.0F, 0.0F })
      .setDuration(350L);
    tin.setInterpolator(new DecelerateInterpolator());
    
    // Scaling from 1 to 1 changes nothing on screen; its 500 ms only keeps the status views in
    // view between the turn-in and the fade-out.
    ObjectAnimator icon = ObjectAnimator.ofFloat(this.statusIcon, View.SCALE_X, new float[] {1.0F, 1.0F })
      .setDuration(500L);
    
    ObjectAnimator ioutA = ObjectAnimator.ofFloat(
      this.statusIcon, View.ALPHA, new float[] {1.0F, 0.0F }).setDuration(300L);
    ObjectAnimator toutA = ObjectAnimator.ofFloat(this.statusText, View.ALPHA, new float[] {1.0F, 0.0F })
      .setDuration(300L);
    // Shared animators tie iinA, tinA, iin and tin into one start group. The hold begins when tin
    // ends, at 350 ms.
    AnimatorSet iconAnim = new AnimatorSet();
    iconAnim.play(iinA).with(tinA);
    iconAnim.play(iinA).with(iin);
    iconAnim.play(iin).with(tin);
    iconAnim.play(tin).before(icon);
    iconAnim.play(icon).before(ioutA);
    iconAnim.play(ioutA).with(toutA);
    iconAnim.setStartDelay(100L);
    iconAnim.addListener(new ActionStartEndListener(this));
    
    // The pulse starts at three times full size and shrinks to nothing while fading, all within
    // 200 ms.
    ObjectAnimator alpha = ObjectAnimator.ofFloat(this.pulseIcon, View.ALPHA, new float[] {1.0F, 0.0F })
      .setDuration(200L);
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.pulseIcon, View.SCALE_X, new float[] {3.0F, 0.0F })
      .setDuration(200L);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.pulseIcon, View.SCALE_Y, new float[] {3.0F, 0.0F })
      .setDuration(200L);
    
    AnimatorSet pulseIconAnim = new AnimatorSet();
    pulseIconAnim.play(alpha).with(scaleX);
    pulseIconAnim.play(scaleX).with(scaleY);
    pulseIconAnim.addListener(new PulseIconListener(this));
    
    // Only this 100 ms fade is started here. The pulse and icon sets wait for it to end in
    // ChainAnimationListener.
    ObjectAnimator fadeout = ObjectAnimator.ofFloat(this.contentPanel, View.ALPHA, new float[] {1.0F, 0.0F })
      .setDuration(100L);
    fadeout.addListener(new ChainAnimationListener(this, pulseIconAnim, iconAnim));
    fadeout.start();
  }
}
