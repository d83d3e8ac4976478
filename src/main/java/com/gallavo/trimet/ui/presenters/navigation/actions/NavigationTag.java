/*
 * Wraps a long identifier that names a navigation destination shared by fragments and drawer
 * items. Tags come from named factories, from a fragment's type, or straight from a drawer id. Two
 * tags are equal exactly when their identifiers match, so they work as map keys and in
 * comparisons.
 */
package com.gallavo.trimet.ui.presenters.navigation.actions;

import android.support.v4.app.Fragment;

import com.gallavo.trimet.ui.fragments.trimetcontent.BuyTicketsFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.CheckoutFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.CreateAccountFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.HelpFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.MyAccountFragment;
import com.gallavo.trimet.ui.fragments.trimetcontent.MyTicketsFragment;

/**
 * Is a basically a wrapper for the tag attached to views to performing
 * navigation actions.
 */
public class NavigationTag {

	// our constants, tied to both fragments and drawer views
	public final static long BUY_TIX_IDENTIFIER = 2;
	/**
	 * The identifiers run from 2 to 24 with no gaps or duplicates, and each one has a factory
	 * method below.
	 */
	public final static long MY_TIX_IDENTIFIER = 3;
	public final static long TRIP_TOOLS_IDENTIFIER = 4;
	public final static long HELP_IDENTIFIER = 5;
	public final static long CREATE_ACCT_IDENTIFIER = 6;
	public final static long SIGN_IN_IDENTIFIER = 7;
	public final static long SIGN_OUT_IDENTIFIER = 8;
	public final static long MY_ACCOUNT_IDENTIFIER = 9;
	public final static long ABOUT_IDENTIFIER = 10;
	public final static long TERMS_IDENTIFIER = 11;
	public final static long HELP_DESK_IDENTIFIER = 12;
	public final static long FAQ_IDENTIFIER = 13;
	public final static long CHECKOUT_CART_IDENTIFIER = 14;
	public final static long USER_DETAILS_IDENTIFIER = 15;
	public final static long BILLING_PROFILE_IDENTIFIER = 16;
	public final static long ORDER_HISTORY_IDENTIFIER = 17;
	public final static long ACTIVE_TICKET_IDENTIFIER = 18;
	public final static long MOBILE_WEB_IDENTIFIER = 19;
	public final static long FORGOT_PASSWORD_IDENTIFIER = 20;
	public final static long TELNEREX_IDENTIFIER = 21;
	public final static long FLASH_LIGHT_IDENTIFIER = 22;
	public final static long SPLASH_IDENTIFIER = 23;
	public final static long BUY_TIX_DATA_IDENTIFIER = 24;


	/**
	 * The only state; it is set once in the private constructor and no method changes it
	 * afterwards.
	 */
	private long identifier;

	private NavigationTag(long identifier) {

		this.identifier = identifier;
	}

	/**
	 * The instanceof checks run in order and the first match wins.
	 */
	public static NavigationTag createFromFragment(Fragment fragment) {

		if (fragment instanceof BuyTicketsFragment) {

			return createBuyTixTag();

		} else if (fragment instanceof MyTicketsFragment) {

			return createMyTixTag();

		} else if (fragment instanceof HelpFragment) {

			return createHelpTag();

		} else if (fragment instanceof CreateAccountFragment) {

			return createNewAcctTag();

		} else if (fragment instanceof MyAccountFragment) {

			return createMyAcctTag();

		} else if (fragment instanceof CheckoutFragment) {

			return createCheckoutCartTag();
		}

		// An unlisted fragment type, or null (instanceof is false for null), falls back to the
		// my-tickets tag, identifier 3.
		return createMyTixTag();
	}


	public static NavigationTag createBuyTixTag() {

		return new NavigationTag(BUY_TIX_IDENTIFIER);
	}

	public static NavigationTag createBuyTixWithDataTag() {

		return new NavigationTag(BUY_TIX_DATA_IDENTIFIER);
	}

	public static NavigationTag createMyTixTag() {

		return new NavigationTag(MY_TIX_IDENTIFIER);
	}

	public static NavigationTag createTripToolsTag() {

		return new NavigationTag(TRIP_TOOLS_IDENTIFIER);
	}

	public static NavigationTag createHelpTag() {

		return new NavigationTag(HELP_IDENTIFIER);
	}

	public static NavigationTag createNewAcctTag() {

		return new NavigationTag(CREATE_ACCT_IDENTIFIER);
	}

	public static NavigationTag createSignInTag() {

		return new NavigationTag(SIGN_IN_IDENTIFIER);
	}

	public static NavigationTag createSignOutTag() {

		return new NavigationTag(SIGN_OUT_IDENTIFIER);
	}

	public static NavigationTag createMyAcctTag() {

		return new NavigationTag(MY_ACCOUNT_IDENTIFIER);
	}

	public static NavigationTag createAboutTag() {

		return new NavigationTag(ABOUT_IDENTIFIER);
	}

	public static NavigationTag createTermsTag() {

		return new NavigationTag(TERMS_IDENTIFIER);
	}

	public static NavigationTag createHelpDeskTag() {

		return new NavigationTag(HELP_DESK_IDENTIFIER);
	}

	public static NavigationTag createFaqTag() {

		return new NavigationTag(FAQ_IDENTIFIER);
	}

	public static NavigationTag createCheckoutCartTag() {

		return new NavigationTag(CHECKOUT_CART_IDENTIFIER);
	}

	public static NavigationTag createUserDetailsTag() {

		return new NavigationTag(USER_DETAILS_IDENTIFIER);
	}

	public static NavigationTag createBillingProfileTag() {

		return new NavigationTag(BILLING_PROFILE_IDENTIFIER);
	}

	public static NavigationTag createOrderHistoryTag() {

		return new NavigationTag(ORDER_HISTORY_IDENTIFIER);
	}

	public static NavigationTag createActiveTicketTag() {

		return new NavigationTag(ACTIVE_TICKET_IDENTIFIER);
	}

	public static NavigationTag createMobileWebTag() {

		return new NavigationTag(MOBILE_WEB_IDENTIFIER);
	}

	public static NavigationTag createForgotPasswordTag() {

		return new NavigationTag(FORGOT_PASSWORD_IDENTIFIER);
	}

	/**
	 * Uses FLASH_LIGHT_IDENTIFIER, 22, so it equals buildFromDrawerId(22).
	 */
	public static NavigationTag createSafetyLightTag() {

		return new NavigationTag(FLASH_LIGHT_IDENTIFIER);
	}

	public static NavigationTag createSplashTag() {

		return new NavigationTag(SPLASH_IDENTIFIER);
	}

	public static NavigationTag createTelneRexTag() {

		return new NavigationTag(TELNEREX_IDENTIFIER);
	}

	/**
	 * No range check: buildFromDrawerId(99) gives a tag that equals none of the factory-made tags.
	 */
	public static NavigationTag buildFromDrawerId(long drawerId) {

		return new NavigationTag(drawerId);
	}

	/**
	 * Returns the same value as getTag.
	 */
	public long getDrawerID() {

		return identifier;
	}

	public long getTag() {

		return identifier;
	}

	/**
	 * Only the identifier is compared; for example, createHelpTag().equals(buildFromDrawerId(5))
	 * is true.
	 */
	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (!(o instanceof NavigationTag)) return false;
		NavigationTag that = (NavigationTag) o;
		return identifier == that.identifier;
	}

	@Override
	public int hashCode() {

		// Casting the long to int keeps hashCode consistent with equals. Identifiers 2 to 24 hash
		// to their own values, while ids that differ by a multiple of 2^32 collide but still
		// compare correctly.
		return (int) identifier;
	}
}
