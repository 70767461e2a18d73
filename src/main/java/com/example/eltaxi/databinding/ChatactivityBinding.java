/*
 * Binds the views of the chatactivity layout, whose root is a ScrollView, into one object with a
 * typed final field per view. Callers either inflate the layout through one of the two inflate
 * methods or hand an already inflated root to bind. Both inflate methods end in bind, which looks
 * up each required child by ID and throws on the first one that is absent. The fields are set once
 * in the private constructor, so a binding can only be obtained through bind, and every field it
 * holds is non-null.
 */
package com.example.eltaxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ChatactivityBinding {
  /**
   * Holds the same ScrollView as the main field, because bind casts the one root view for both.
   * getRoot returns this one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCreateTicket;

  @NonNull
  public final Button btnRefreshTickets;

  @NonNull
  public final Button btnSendMessage;

  @NonNull
  public final CardView cardNewTicket;

  @NonNull
  public final CardView cardTicketDetail;

  @NonNull
  public final TextInputEditText etNewMessage;

  @NonNull
  public final TextInputEditText etTicketContent;

  @NonNull
  public final TextInputEditText etTicketModel;

  @NonNull
  public final TextInputEditText etTicketTitle;

  @NonNull
  public final LinearLayout headerNewTicket;

  @NonNull
  public final ImageView imgCloseDetail;

  @NonNull
  public final ImageView imgToggleNewTicket;

  @NonNull
  public final LinearLayout layoutNewTicketForm;

  /**
   * Not found by an ID search like the other fields: bind takes it straight from the root view it
   * was given.
   */
  @NonNull
  public final ScrollView main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewMessages;

  @NonNull
  public final RecyclerView recyclerViewTickets;

  @NonNull
  public final Spinner spinnerBakhsh;

  @NonNull
  public final TextView tvDetailBakhsh;

  @NonNull
  public final TextView tvDetailContent;

  @NonNull
  public final TextView tvDetailDate;

  @NonNull
  public final TextView tvDetailModel;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvNoTickets;

  /**
   * Private, and called only at the end of bind after every lookup has returned a non-null view,
   * so none of these fields can be null.
   */
  private ChatactivityBinding(@NonNull ScrollView rootView, @NonNull Button btnCreateTicket,
      @NonNull Button btnRefreshTickets, @NonNull Button btnSendMessage,
      @NonNull CardView cardNewTicket, @NonNull CardView cardTicketDetail,
      @NonNull TextInputEditText etNewMessage, @NonNull TextInputEditText etTicketContent,
      @NonNull TextInputEditText etTicketModel, @NonNull TextInputEditText etTicketTitle,
      @NonNull LinearLayout headerNewTicket, @NonNull ImageView imgCloseDetail,
      @NonNull ImageView imgToggleNewTicket, @NonNull LinearLayout layoutNewTicketForm,
      @NonNull ScrollView main, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewMessages, @NonNull RecyclerView recyclerViewTickets,
      @NonNull Spinner spinnerBakhsh, @NonNull TextView tvDetailBakhsh,
      @NonNull TextView tvDetailContent, @NonNull TextView tvDetailDate,
      @NonNull TextView tvDetailModel, @NonNull TextView tvDetailTitle,
      @NonNull TextView tvNoTickets) {
    this.rootView = rootView;
    this.btnCreateTicket = btnCreateTicket;
    this.btnRefreshTickets = btnRefreshTickets;
    this.btnSendMessage = btnSendMessage;
    this.cardNewTicket = cardNewTicket;
    this.cardTicketDetail = cardTicketDetail;
    this.etNewMessage = etNewMessage;
    this.etTicketContent = etTicketContent;
    this.etTicketModel = etTicketModel;
    this.etTicketTitle = etTicketTitle;
    this.headerNewTicket = headerNewTicket;
    this.imgCloseDetail = imgCloseDetail;
    this.imgToggleNewTicket = imgToggleNewTicket;
    this.layoutNewTicketForm = layoutNewTicketForm;
    this.main = main;
    this.progressBar = progressBar;
    this.recyclerViewMessages = recyclerViewMessages;
    this.recyclerViewTickets = recyclerViewTickets;
    this.spinnerBakhsh = spinnerBakhsh;
    this.tvDetailBakhsh = tvDetailBakhsh;
    this.tvDetailContent = tvDetailContent;
    this.tvDetailDate = tvDetailDate;
    this.tvDetailModel = tvDetailModel;
    this.tvDetailTitle = tvDetailTitle;
    this.tvNoTickets = tvNoTickets;
  }

  /**
   * Returns the view to hand to setContentView or to add to a container when the binding was
   * inflated without attaching.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the caller is responsible for placing the
   * returned root in the view hierarchy.
   */
  @NonNull
  public static ChatactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent, if given, only guides how the root's
    // layout parameters are built, and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.chatactivity, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, since it is
      // dereferenced here without a check.
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups as any caller-supplied root.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: it is cast to ScrollView, so another view type fails
   * with a ClassCastException rather than the missing-ID error.
   */
  @NonNull
  public static ChatactivityBinding bind(@NonNull View rootView) {
    // Always holds the last ID tried, so after a break out of the block it names exactly the view
    // that was not found.
    int id;
    // Labeled block: any null lookup breaks straight to the throw after the block, skipping the
    // return. Lookups run in a fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.btnCreateTicket;
      // findChildViewById searches the views under rootView and yields null when none has this ID.
      // A view that has the ID but a different class fails the cast with ClassCastException
      // instead.
      Button btnCreateTicket = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCreateTicket == null) {
        break missingId;
      }

      id = R.id.btnRefreshTickets;
      Button btnRefreshTickets = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshTickets == null) {
        break missingId;
      }

      id = R.id.btnSendMessage;
      Button btnSendMessage = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.cardNewTicket;
      CardView cardNewTicket = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardNewTicket == null) {
        break missingId;
      }

      id = R.id.cardTicketDetail;
      CardView cardTicketDetail = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardTicketDetail == null) {
        break missingId;
      }

      id = R.id.etNewMessage;
      TextInputEditText etNewMessage =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etNewMessage == null) {
        break missingId;
      }

      id = R.id.etTicketContent;
      TextInputEditText etTicketContent =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etTicketContent == null) {
        break missingId;
      }

      id = R.id.etTicketModel;
      TextInputEditText etTicketModel =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etTicketModel == null) {
        break missingId;
      }

      id = R.id.etTicketTitle;
      TextInputEditText etTicketTitle =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etTicketTitle == null) {
        break missingId;
      }

      id = R.id.headerNewTicket;
      LinearLayout headerNewTicket = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerNewTicket == null) {
        break missingId;
      }

      id = R.id.imgCloseDetail;
      ImageView imgCloseDetail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCloseDetail == null) {
        break missingId;
      }

      id = R.id.imgToggleNewTicket;
      ImageView imgToggleNewTicket = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgToggleNewTicket == null) {
        break missingId;
      }

      id = R.id.layoutNewTicketForm;
      LinearLayout layoutNewTicketForm =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNewTicketForm == null) {
        break missingId;
      }

      // No lookup and no null check here, since the root itself is used; the root is never matched
      // by the child searches around it.
      ScrollView main = (ScrollView) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewMessages;
      RecyclerView recyclerViewMessages =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMessages == null) {
        break missingId;
      }

      id = R.id.recyclerViewTickets;
      RecyclerView recyclerViewTickets =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTickets == null) {
        break missingId;
      }

      id = R.id.spinnerBakhsh;
      Spinner spinnerBakhsh = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerBakhsh == null) {
        break missingId;
      }

      id = R.id.tvDetailBakhsh;
      TextView tvDetailBakhsh = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDetailBakhsh == null) {
        break missingId;
      }

      id = R.id.tvDetailContent;
      TextView tvDetailContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDetailContent == null) {
        break missingId;
      }

      id = R.id.tvDetailDate;
      TextView tvDetailDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDate == null) {
        break missingId;
      }

      id = R.id.tvDetailModel;
      TextView tvDetailModel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDetailModel == null) {
        break missingId;
      }

      id = R.id.tvDetailTitle;
      TextView tvDetailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvNoTickets;
      TextView tvNoTickets = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoTickets == null) {
        break missingId;
      }

      // The root is cast again for rootView, so getRoot() and main refer to one and the same
      // ScrollView.
      return new ChatactivityBinding((ScrollView) rootView, btnCreateTicket, btnRefreshTickets,
          btnSendMessage, cardNewTicket, cardTicketDetail, etNewMessage, etTicketContent,
          etTicketModel, etTicketTitle, headerNewTicket, imgCloseDetail, imgToggleNewTicket,
          layoutNewTicketForm, main, progressBar, recyclerViewMessages, recyclerViewTickets,
          spinnerBakhsh, tvDetailBakhsh, tvDetailContent, tvDetailDate, tvDetailModel,
          tvDetailTitle, tvNoTickets);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full name, so a
    // missing tvNoTickets gives a message ending in "com.example.eltaxi:id/tvNoTickets".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with some views
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
