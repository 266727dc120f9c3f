/*
 * Binds a gift card in the feed. It picks a default or custom layout and applies the gift's colors
 * to the background, text and buttons. It loads a background picture and a newspaper thumbnail,
 * and shows the open, share or claim controls that match the gift's state. The background load in
 * bind and the link request in requestGiftLink are both tracked in one CompositeDisposable, and
 * bind and recycle clear it and dismiss any progress dialog. showProgress and dismissProgress
 * manage a single ProgressDialog field, which GiftCancelListener resets on cancel.
 */
package app.catalog2;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ErrorFallbackHandler;
import listeners.ArticleListener;
import app.consumers.ResultConsumer;
import app.di2.AppContainer;
import app.dialogs.DialogHelper;
import app.dialogs.SubscriptionStatusConsumer;
import app.catalog2.ErrorConsumer;
import feed.FeedItemModel;
import app.feed.GiftItemModel;
import app.images.ImageUtils;
import preview.ArticlePreviewLayoutManager;
import app.model.GiftInfo;
import session.SessionInfo;
import events.PreviewEventHandler;
import app.reading.actions.ReadingSection;

import com.google.android.gms.internal.ads.kr_2;
import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.pressreader.android.view.AvatarView;

public final class GiftViewHolder extends ParallaxViewHolder {
   public static final int VIEW_TYPE = 0;
   /**
    * Holds the background load and the gift-link request; cleared at the start of each bind and in
    * recycle, which disposes anything still pending from the previous gift.
    */
   public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
   public final View giftContainer;
   public final View defaultLayout;
   public final View customLayout;
   public final ImageView background;
   public final Button openButton;
   public final NewspaperThumbnailView thumbnail;
   public final TextView thumbnailTitle;
   public final AvatarView avatarDefault;
   public final AvatarView avatarCustom;
   public final TextView user;
   public final TextView userDescription;
   public final TextView userCustom;
   public final TextView userDescriptionCustom;
   public final View customShadow;
   public final View shareParent;
   public final Button shareButton;
   public final TextView shareDescription;
   public final Button shareButtonNotClaimed;
   public final TextView text;
   /**
    * Service, gift and callbacks from the latest bind; requestGiftLink reads gift, so bind must
    * run before it.
    */
   public Service service;
   public GiftInfo gift;
   public ArticleListener callbacks;
   /**
    * URL of the background picture last recorded through setLastImageUrl; bind compares against it
    * to skip reloading the same picture, and resets it to null when the gift has no custom image.
    */
   public String backgroundUrl;
   /**
    * Declared volatile; GiftCancelListener sets it to null on cancel, and null means no dialog is
    * held.
    */
   public volatile ProgressDialog progressDialog;

   public GiftViewHolder(View itemView) {
      super(itemView);
      this.giftContainer = itemView.findViewById(R.id.gift_container);
      this.defaultLayout = itemView.findViewById(R.id.defaultLayout);
      this.customLayout = itemView.findViewById(R.id.customLayout);
      this.background = (ImageView)itemView.findViewById(R.id.imageBackground);
      this.openButton = (Button)itemView.findViewById(R.id.open_button);
      this.thumbnail = (NewspaperThumbnailView)itemView.findViewById(R.id.thumbnail);
      this.thumbnailTitle = (TextView)itemView.findViewById(R.id.thumbnailTitle);
      this.avatarDefault = (AvatarView)itemView.findViewById(R.id.avatarDefault);
      this.avatarCustom = (AvatarView)itemView.findViewById(R.id.avatarCustom);
      this.user = (TextView)itemView.findViewById(R.id.user);
      this.userDescription = (TextView)itemView.findViewById(R.id.userDescription);
      this.userCustom = (TextView)itemView.findViewById(R.id.userCustom);
      this.userDescriptionCustom = (TextView)itemView.findViewById(R.id.userDescriptionCustom);
      this.customShadow = itemView.findViewById(R.id.customShadow);
      this.shareParent = itemView.findViewById(R.id.share_parent);
      this.shareButton = (Button)itemView.findViewById(R.id.share_button);
      this.shareDescription = (TextView)itemView.findViewById(R.id.share_description);
      this.shareButtonNotClaimed = (Button)itemView.findViewById(R.id.share_button_not_claimed);
      this.text = (TextView)itemView.findViewById(com.facebook.core.R.id.text);
      // One listener instance serves both the thumbnail and the open button.
      ClickListener onClickListener = new ClickListener(0, this);
      this.thumbnail.setOnClickListener(onClickListener);
      this.openButton.setOnClickListener(onClickListener);
      this.shareButton.setOnClickListener(new ActionClickListener(0, this));
      // Each of the three listener types is given this holder.
      this.shareButtonNotClaimed.setOnClickListener(new ReloadClickListener(this));
   }

   @Override
   public final void recycle() {
      // Drops the reference so a recycled row no longer holds the last bind's listener.
      this.callbacks = null;
      this.avatarDefault.reset();
      this.avatarCustom.reset();
      this.dismissProgress();
      this.disposables.clear();
      ImageUtils.clear(this.itemView.getContext(), this.background);
      this.thumbnail.clear();
   }

   @Override
   public final void bind(Service service, FeedItemModel data, ArticleListener callbacks, PreviewEventHandler artHandler, ArticlePreviewLayoutManager layoutManager, ReadingSection readingSection) {
      GiftItemModel giftItem = (GiftItemModel)data;
      this.service = service;
      this.gift = giftItem.gift;
      this.disposables.clear();
      this.dismissProgress();
      this.callbacks = callbacks;
      // A non-empty customImageUrl selects the custom layout; null and empty both count as no
      // custom image.
      boolean customGift = !TextUtils.isEmpty((CharSequence)this.gift.customImageUrl);
      // customGift ^ true is !customGift, so exactly one of the two layouts is VISIBLE (0) and the
      // other GONE (8).
      this.defaultLayout.setVisibility(customGift ^ true?0:8);
      this.customLayout.setVisibility(customGift?0:8);
      AvatarView avatar = customGift?this.avatarCustom:this.avatarDefault;
      // Resets the avatar of the hidden layout; the shown one gets setUser further down.
      if(customGift) {
         this.avatarDefault.reset();
      } else {
         this.avatarCustom.reset();
      }

      // OR-ing with -16777216 (0xFF000000) forces full opacity, so "#80336699" becomes 0xFF336699;
      // an empty background gives -1, opaque white. Color.parseColor throws
      // IllegalArgumentException on a string it cannot parse.
      int color = !(TextUtils.isEmpty((CharSequence)this.gift.background)) ?Color.parseColor(this.gift.background) | -16777216:-1;
      this.giftContainer.setBackgroundColor(color);
      // Masking with 16777215 (0x00FFFFFF) keeps the same RGB at zero alpha, so the shadow fades
      // from transparent at the top to the card color at the bottom.
      GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{16777215 & color, color});
      this.customShadow.setBackground(shadow);
      if(TextUtils.isEmpty((CharSequence)this.gift.customImageUrl)) {
         // Without a custom image the picture is cleared and backgroundUrl reset, so a later
         // custom URL is loaded even if it matches one shown earlier.
         ImageUtils.clear(this.itemView.getContext(), this.background);
         this.background.setVisibility(View.GONE);
         this.backgroundUrl = null;
      } else {
         this.background.setVisibility(View.VISIBLE);
         // If the URL matches the last recorded one, no request is made.
         if(!this.gift.customImageUrl.equals(this.backgroundUrl)) {
            // Delivered on the main thread to SubscriptionStatusConsumer(2, this); the observer
            // goes into disposables, so the next bind or recycle disposes it.
            io.reactivex.Observable imageRequest = SessionInfo.load().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            io.reactivex.internal.observers.LambdaObserver imageObserver = new io.reactivex.internal.observers.LambdaObserver<>(new SubscriptionStatusConsumer(2, this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
            imageRequest.subscribe(imageObserver);
            this.disposables.add(imageObserver);
         }
      }

      // All six text views get the gift's textColor as is, without the opacity forcing applied to
      // the background.
      TextView[] coloredViews = new TextView[]{this.text, this.user, this.userDescription, this.userCustom, this.userDescriptionCustom, this.shareDescription};
      int count = coloredViews.length;

      int index;
      for(index = 0; index < count; ++index) {
         TextView coloredView = coloredViews[index];
         coloredView.setTextColor(this.gift.textColor);
      }

      this.text.setText(this.gift.title);
      TextView[] descriptionViews = new TextView[]{this.userDescription, this.userDescriptionCustom};
      count = descriptionViews.length;

      for(index = 0; index < count; ++index) {
         TextView descriptionView = descriptionViews[index];
         descriptionView.setText(this.gift.description);
         // Both description views are hidden (8) when the description is null or empty.
         descriptionView.setVisibility(TextUtils.isEmpty((CharSequence)this.gift.description)?8:0);
      }

      // The share row shows only for a claimable, claimed gift and the not-claimed button only for
      // a claimable, unclaimed one, so at most one of the two is visible.
      this.shareParent.setVisibility(this.gift.canClaim && this.gift.claimed?0:8);
      this.shareButtonNotClaimed.setVisibility(this.gift.canClaim && !this.gift.claimed?0:8);
      // The open button shows only when status is 40 and the gift is neither shared nor claimed.
      this.openButton.setVisibility(this.gift.status != 40 || this.gift.shared || this.gift.claimed?8:0);
      Button[] buttons = new Button[]{this.shareButton, this.openButton};
      count = buttons.length;

      for(index = 0; index < count; ++index) {
         Button button = buttons[index];
         // buttonColor is parsed as given, alpha included, with the pressreader_main_green
         // resource as fallback; the share and open buttons always get the same color.
         button.setBackgroundColor(!(TextUtils.isEmpty((CharSequence)this.gift.buttonColor))?Color.parseColor(this.gift.buttonColor):this.itemView.getContext().getResources().getColor(R.color.pressreader_main_green));
      }

      // Copies remaining are shown only for an unclaimed gift with status 40 and at least one copy
      // left; every other case shows the menu_issue_open text.
      if(this.gift.copiesLeft > 0 && this.gift.status == 40 && !this.gift.claimed) {
         Context appContext = AppContainer.getInstance().appContext;
         String copiesLeftText = appContext.getString(R.string.copies_left, new Object[]{androidx.car.app.a_2.a(new StringBuilder("<b>"), this.gift.copiesLeft, "</b>")});
         // Html.fromHtml renders the string's markup instead of showing the tags as text.
         this.thumbnailTitle.setText(Html.fromHtml(copiesLeftText));
      } else {
         this.thumbnailTitle.setText(R.string.menu_issue_open);
      }

      this.user.setText(this.gift.userName);
      this.userCustom.setText(this.gift.userName);
      // Only the avatar of the visible layout gets the user's name and picture.
      avatar.setUser(this.gift.userName, this.gift.userAvatar);
      // Thumbnail type 1 with a newspaper draws the thumbnail; any other case clears it.
      if(this.gift.thumbnailType == 1 && this.gift.newspaper != null) {
         ThumbnailSizeProvider thumbSizeProvider = new ThumbnailSizeProvider(this, this.gift.newspaper);
         int thumbWidth = layoutManager.width;
         thumbSizeProvider.width = thumbWidth;
         int thumbHeight = layoutManager.height / 2;
         // keep the thumbnail's aspect ratio, at most half the layout height
         if(this.gift.thumbHeight > 0 && this.gift.thumbWidth > 0) {
            // Example: layout 1080 by 1920 and gift thumbnail 600 by 800 give 800 * 1080 / 600 =
            // 1440, capped at 1920 / 2 = 960. Without positive gift sizes the height is half the
            // layout height.
            thumbHeight = Math.min(thumbHeight, (int)((float)this.gift.thumbHeight * 1.0F * (float)thumbWidth / (float)this.gift.thumbWidth));
         }

         this.thumbnail.bind(thumbWidth, thumbHeight, thumbSizeProvider);
         this.thumbnail.requestLayout();
      } else {
         this.thumbnail.clear();
      }

   }

   /** The background picture last loaded (backgroundUrl, as the image loaders name it). */
   public final String getLastImageUrl() {
      return this.backgroundUrl;
   }

   public final void setLastImageUrl(String url) {
      this.backgroundUrl = url;
   }

   /**
    * Dismisses the dialog only if it is showing, but drops the reference either way, so a dialog
    * that is no longer up is never reused.
    */
   public final void dismissProgress() {
      if(this.progressDialog != null) {
         if(this.progressDialog.isShowing()) {
            ProgressDialog dialog = this.progressDialog;
            dialog.dismiss();
         }

         this.progressDialog = null;
      }

   }

   /**
    * Creates a dialog only when none is held or the held one is not showing, so repeated calls
    * while it is up keep the same one. Touching outside cancels it, and GiftCancelListener then
    * clears the field.
    */
   public final void showProgress() {
      if(this.progressDialog == null || !this.progressDialog.isShowing()) {
         DialogHelper dialogHelper = AppContainer.getInstance().getPrefs();
         Context context = this.itemView.getContext();
         String message = AppContainer.getInstance().appContext.getResources().getString(R.string.dlg_processing);
         this.progressDialog = dialogHelper.createProgressDialog(context, message, true, null);
         this.progressDialog.setCanceledOnTouchOutside(true);
         this.progressDialog.setOnCancelListener(new GiftCancelListener(this));
      }

   }

   /**
    * Shows the progress dialog, then requests a link for the bound gift's id through
    * ServiceRequest. The response is mapped with ErrorFallbackHandler and delivered on the main
    * thread to ResultConsumer(3, this), or to ErrorConsumer(1, this) on failure. The observer
    * joins disposables, so recycle or the next bind cancels a request still in flight.
    */
   public final void requestGiftLink() {
      this.showProgress();
      String giftId = this.gift.id;
      io.reactivex.Single request = new io.reactivex.internal.operators.single.SingleMap<>(new ServiceRequest(kr_2.a(), android.support.v4.media.b_2.b("v1/gifts/", giftId, "/directlink/")).create(), new ErrorFallbackHandler()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
      io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new ResultConsumer(3, this), new ErrorConsumer(1, this));
      request.subscribe(observer);
      this.disposables.add(observer);
   }
}
