/*
 * Supplies an icon font to the Iconics library by pairing symbolic icon names with character codes
 * in a bundled TTF file and loading that file as a Typeface. The nested Icon enum holds every
 * name-to-character pair, and getIcon, getCharacters and getIcons all derive their results from
 * its constants. Two helpers turn rider-type and fare-type strings into icon names of the form
 * "gsf_..." and resolve them through getIcon. The loaded typeface and the character map are cached
 * in static fields, so every instance shares them, including the instances the enum creates.
 */
package com.gallavo.trimet.ui.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;
import com.gallavo.drateza.models.agency.Agency;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

public class TrimetIconics implements ITypeface {
    /**
     * Resolved under the "fonts/" asset folder, so the file must sit at fonts/gs-fonts.ttf in the
     * app's assets.
     */
    private static final String TTF_FILE = "gs-fonts.ttf";
    /**
     * Shared by all instances and filled on the first successful getTypeface call; it stays null
     * after a failed load.
     */
    private static Typeface typeface = null;
    /**
     * Built lazily by getCharacters and reused afterwards; keys are enum constant names and values
     * their characters.
     */
    private static HashMap<String, Character> mChars = null;

    @Override
    public IIcon getIcon(String key) {
        // Icon.valueOf needs an exact, case-sensitive constant name such as "gsf_call" and throws
        // IllegalArgumentException for any other string, including null-free names that merely
        // lack the prefix.
        return Icon.valueOf(key);
    }

    /**
     * Builds a name from the prefix, "_rider" and the first character of the agency's ticket
     * abbreviation, e.g. an abbreviation starting with 'A' gives "gsf_riderA".
     */
    public IIcon getIconFromRiderType(String riderType) {
        String riderTypeAbbr = Agency.getTicketAbbreviation(riderType);
        // Only the first character is kept; an empty abbreviation makes substring throw
        // StringIndexOutOfBoundsException.
        riderTypeAbbr = riderTypeAbbr.substring(0, 1);
        // The resulting letter must match a gsf_rider constant exactly (A, C, G, H, R, S or Y),
        // otherwise getIcon throws.
        return getIcon(getMappingPrefix() + "_rider" + riderTypeAbbr);
    }

    /**
     * Chooses an icon name for a fare type: two fare ids map to fixed book icons, and every other
     * type is derived from its display string.
     */
    public IIcon getIconFromFareType(String fareType) {
        String icon = "";
        if (fareType.equals("tid15")) {
            icon = getMappingPrefix() + "_isotypebook2";
        } else if (fareType.equals("tid16")) {
            icon = getMappingPrefix() + "_isotypebook";
        } else {
            // The display string is normalised by dropping hyphens and lowercasing, so "30-Day"
            // becomes "30day".
            String tmp = Agency.getDisplayString(fareType);
            tmp = tmp.replace("-", "").toLowerCase();
            // Keep the leading digits plus the first non-digit character (e.g. "30d")
            int loc = -1;
            // Finds the first non-digit; for "30day" that is index 2, so loc becomes 3 after the
            // increment and period is "30d", giving "gsf_calendar30d".
            for (int i = 0; i < tmp.length(); i++) {
                if (tmp.charAt(i) < '0' || tmp.charAt(i) > '9') {
                    loc = i;
                    break;
                }
            }
            // If no non-digit is found, loc goes from -1 to 0 and period is empty, producing
            // "gsf_calendar", which has no matching constant.
            loc += 1;
            String period = tmp.substring(0, loc);
            icon = getMappingPrefix() + "_calendar" + period;

            // Display strings starting with '2' override the calendar name, e.g. "2-Hour" first
            // yields "gsf_calendar2h" and then becomes "gsf_clock"; an empty string makes
            // charAt(0) throw.
            if (tmp.charAt(0) == '2') {
                icon = getMappingPrefix() + "_clock";
            }
        }

        // Every branch ends here, so any derived name without a matching Icon constant causes
        // getIcon to throw IllegalArgumentException.
        return getIcon(icon);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        // The map is created once, on the first call, and the same instance is returned
        // afterwards, so callers share and can see changes to it.
        if (mChars == null) {
            HashMap<String, Character> characters = new HashMap<String, Character>();

            for (Icon v : Icon.values()) {
                // Keys are names, so constants that share one character still get separate
                // entries; the map size therefore equals the number of constants.
                characters.put(v.name(), v.character);
            }

            mChars = characters;
        }

        return mChars;
    }

    @Override
    public int getIconCount() {
        // Counts names, not distinct characters, because it goes through the name-keyed map.
        return getCharacters().size();
    }

    @Override
    public Collection<String> getIcons() {
        // A new list is built on each call, in the enum's declaration order, so callers may modify
        // it without touching the cached map.
        Collection<String> icons = new LinkedList<String>();
        for (Icon v : Icon.values()) {
            icons.add(v.name());
        }
        return icons;
    }

    @Override
    public String getAuthor() {
        return "Waypoint Labs";
    }

    @Override
    public String getUrl() {
        return "http://www.waypointlabs.example/";
    }

    @Override
    public String getDescription() {
        return "Waypoint Labs fonts";
    }

    @Override
    public String getLicense() {
        // The license fields are returned as empty strings rather than null.
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public Typeface getTypeface(Context context) {
        // Loading happens only while the cache is empty, so the Context is needed only on the
        // first successful call.
        if (typeface == null) {
            try {
                // Any failure, such as a missing asset, returns null without caching anything, so
                // the next call tries to load the font again.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + TTF_FILE);
            } catch (Exception e) {
                return null;
            }
        }
        return typeface;
    }

    @Override
    public String getFontName() {
        return "Waypoint Labs Fonts";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String getMappingPrefix() {
        // All constant names start with this prefix followed by "_", and the helper methods rely
        // on it when they build names.
        return "gsf";
    }

    /**
     * Each constant pairs an icon name with its character in the font; names are used verbatim as
     * lookup keys, so renaming a constant changes what getIcon and the helpers resolve.
     */
    public enum Icon implements IIcon {
        gsf_call('\ue923'),
        gsf_comment('\ue924'),
        gsf_done('\ue901'),
        gsf_doneAll('\ue902'),
        gsf_favorite('\ue68d'),
        gsf_favoriteOutline('\ue68e'),
        gsf_list('\ue68f'),
        gsf_lock('\ue690'),
        gsf_lockOutline('\ue61e'),
        gsf_receipt('\ue691'),
        gsf_visibilityOff('\ue903'),
        gsf_warning('\ue904'),
        gsf_create('\ue63b'),
        gsf_assistantPhoto('\ue6d1'),
        gsf_removeRedEye('\ue685'),
        gsf_downDir('\ue693'),
        gsf_arrowDropUp('\ue694'),
        gsf_share('\ue800'),
        gsf_rtOptionsFilled('\ue921'),
        gsf_rtOptionsEmpty('\ue920'),
        gsf_poweredByCynenixT('\ue918'),
        gsf_trimettickets('\ue916'),
        gsf_downlaod('\ue915'),
        gsf_accountcard('\ue90d'),
        gsf_stats('\ue90e'),
        gsf_removeCard('\ue90f'),
        gsf_lock2('\ue910'),
        gsf_attention('\ue911'),
        gsf_hopcardEmpty('\ue909'),
        gsf_hopcardFilled('\ue90a'),
        gsf_service('\ue908'),
        gsf_printer('\ue801'),
        gsf_isotypeBook0('\ue640'),
        gsf_nobicycle('\ue6e7'),
        gsf_lightbulb('\ue6e4'),
        gsf_pmlrFilled('\ue6e5'),
        gsf_pmlrEmpty('\ue6e6'),
        gsf_eye('\ue6e1'),
        gsf_test('\ue6e1'),
        gsf_addVentra('\ue6e0'),
        gsf_atob('\ue6df'),
        gsf_sch('\ue6de'),
        gsf_group('\ue6d2'),
        gsf_simpleyface('\ue6d3'),
        gsf_brrom('\ue6d4'),
        gsf_manspread('\ue6d5'),
        gsf_clock2('\ue6d6'),
        gsf_thumbsdownEmpty('\ue6d7'),
        gsf_thumbsdownFilled('\ue6d8'),
        gsf_thhumbsupEmpty('\ue6d9'),
        gsf_thumbsupFilled('\ue6da'),
        gsf_info('\ue6db'),
        gsf_new('\ue6dc'),
        gsf_cartEmpty2('\ue6cd'),
        gsf_cartFilled2('\ue6ce'),
        gsf_isotypebook('\ue6ca'),
        gsf_isotypebook2('\ue6cb'),
        gsf_isotypebook3('\ue6cc'),
        gsf_carEmpty('\ue6c5'),
        gsf_carFilled('\ue6c6'),
        gsf_dealEmpty('\ue6c1'),
        gsf_dealFilled('\ue6c2'),
        gsf_cardEmpty('\ue6c3'),
        gsf_cardFilled('\ue6c4'),
        gsf_paymentApplepay('\ue6bb'),
        gsf_rideDisabled('\ue6bc'),
        gsf_wheelchair('\ue6ba'),
        gsf_ventraCardEmpty('\ue6a2'),
        gsf_ventraCardFilled('\ue6a3'),
        gsf_number1('\ue6a4'),
        gsf_number2('\ue6a5'),
        gsf_number3('\ue6a6'),
        gsf_number4('\ue6a7'),
        gsf_number5('\ue6a8'),
        gsf_number6('\ue6a9'),
        gsf_number7('\ue6aa'),
        gsf_number8('\ue6ab'),
        gsf_number9('\ue6ac'),
        gsf_number9over('\ue6ad'),
        gsf_number10('\ue6ae'),
        gsf_number11('\ue6af'),
        gsf_number12('\ue6b0'),
        gsf_number13('\ue6b1'),
        gsf_number14('\ue6b2'),
        gsf_number15('\ue6b3'),
        gsf_number16('\ue6b4'),
        gsf_number17('\ue6b5'),
        gsf_number18('\ue6b6'),
        gsf_number19('\ue6b7'),
        gsf_number20('\ue6b8'),
        gsf_number20more('\ue6b9'),
        gsf_selectA('\ue61f'),
        gsf_selectB('\ue69d'),
        gsf_myaccountSignout2('\ue69e'),
        gsf_myaccount2('\ue6a1'),
        gsf_paymentDiscovercard1('\ue69f'),
        gsf_paymentDiscovercard2('\ue6a0'),
        gsf_paymentCard_('\ue61c'),
        gsf_paymentPaypal1('\ue61d'),
        gsf_paymentPaypal2('\ue695'),
        gsf_paymentPaypal3('\ue696'),
        gsf_paymentVisa1('\ue697'),
        gsf_paymentVisa2('\ue698'),
        gsf_paymentCard('\ue699'),
        gsf_paymentMastercard1('\ue69a'),
        gsf_paymentMastercard2('\ue69b'),
        gsf_paymentMastercard3('\ue69c'),
        gsf_rectangleRounded('\ue692'),
        gsf_qrcode('\ue629'),
        gsf_gsPoweredbyglobesherpa('\ue62a'),
        gsf_bell2('\ue600'),
        gsf_gsGlobe('\ue62b'),
        gsf_drateza('\ue659'),
        gsf_menu('\ue601'),
        gsf_menuMaterial('\ue917'),
        gsf_tripToolsBold('\ue91a'),
        gsf_tripTools('\ue91b'),
        gsf_rtSingleTicketFilled('\ue91c'),
        gsf_rtSingleTicketEmpty('\ue91d'),
        gsf_openUp('\ue609'),
        gsf_openDown('\ue606'),
        gsf_openLeft('\ue607'),
        gsf_openRight('\ue608'),
        gsf_plusSignInsideOfASqaure('\ue602'),
        gsf_myaccountSignout('\ue603'),
        gsf_myaccount('\ue604'),
        gsf_myticketsEmpty('\ue605'),
        gsf_overflow('\ue60a'),
        gsf_paymentTransitbenefit('\ue60b'),
        gsf_paymentTransitvalue('\ue60c'),
        gsf_rail('\ue60d'),
        gsf_refresh('\ue60e'),
        gsf_cartEmpty('\ue673'),
        gsf_cartFilled('\ue674'),
        gsf_rtCartFilled('\ue91e'),
        gsf_rtCartEmpty('\ue91f'),
        gsf_rideDisabledExtra('\ue60f'),
        gsf_riderA('\ue610'),
        gsf_add('\ue67f'),
        gsf_clear('\ue67c'),
        gsf_circle('\ue67b'),
        gsf_circleEmpty('\ue679'),
        gsf_circleCheck('\ue678'),
        gsf_checkBox('\ue675'),
        gsf_check('\ue677'),
        gsf_checkCircle('\ue676'),
        gsf_riderBlankFill('\ue611'),
        gsf_riderBlankOpen('\ue612'),
        gsf_riderC('\ue613'),
        gsf_riderDisabledFill('\ue614'),
        gsf_riderG('\ue615'),
        gsf_riderH('\ue616'),
        gsf_riderR('\ue617'),
        gsf_riderS('\ue618'),
        gsf_riderSdm('\ue619'),
        gsf_riderY('\ue61a'),
        gsf_saftey('\ue61b'),
        gsf_splitpayment('\ue620'),
        gsf_ticketMenuEmpty('\ue621'),
        gsf_ticketMenuFilled('\ue622'),
        gsf_ticket('\ue625'),
        gsf_tickets('\ue626'),
        gsf_valueSearchEmpty('\ue627'),
        gsf_valueSearchFilled('\ue628'),
        gsf_helpFaq('\ue62c'),
        gsf_iconAlert('\ue630'),
        gsf_iconBicycle('\ue631'),
        gsf_bus('\ue6bd'),
        gsf_iconBus('\ue632'),
        gsf_iconCtatrain('\ue633'),
        gsf_iconFavoriteEmpty('\ue634'),
        gsf_iconFavoriteFilled('\ue635'),
        gsf_iconAddfavorite('\ue62f'),
        gsf_iconMetratrain('\ue636'),
        gsf_iconNearby('\ue637'),
        gsf_iconSearch('\ue638'),
        gsf_iconSwitch('\ue639'),
        gsf_iconVentravender('\ue63a'),
        gsf_isotypeA('\ue63c'),
        gsf_isotypeAddAutoload('\ue63d'),
        gsf_isotypeAddPass('\ue63e'),
        gsf_isotypeAddValue('\ue63f'),
        gsf_isotypeBook1day('\ue643'),
        gsf_isotypeBook3day('\ue644'),
        gsf_isotypeBook7day('\ue645'),
        gsf_isotypeBook30day('\ue646'),
        gsf_isotypeBookBack('\ue648'),
        gsf_isotypeBookLinkUp('\ue649'),
        gsf_isotypeBookPlusBus('\ue64a'),
        gsf_isotypeBookPrem30day('\ue64b'),
        gsf_isotypeBook('\ue64c'),
        gsf_isotypeH('\ue64d'),
        gsf_isotypeY('\ue64e'),
        gsf_minusSignInsideOfASqaure('\ue655'),
        gsf_locationEmpty('\ue656'),
        gsf_locationFilled('\ue657'),
        gsf_arrowAndroid('\ue65a'),
        gsf_bell3('\ue623'),
        gsf_bell('\ue65b'),
        gsf_boxCheck('\ue65c'),
        gsf_boxEmpty('\ue65d'),
        gsf_boxFilled('\ue65e'),
        gsf_calendar1d('\ue65f'),
        gsf_calendar1r('\ue660'),
        gsf_calendar1w('\ue661'),
        gsf_calendar3d('\ue662'),
        gsf_calendar3w('\ue663'),
        gsf_calendar5d('\ue664'),
        gsf_calendar7d('\ue665'),
        gsf_calendar12t('\ue666'),
        gsf_calendar13d('\ue667'),
        gsf_calendar14d('\ue668'),
        gsf_calendar30d('\ue669'),
        gsf_calendar31d('\ue66a'),
        gsf_calendarBB('\ue66b'),
        gsf_calendarF('\ue66c'),
        gsf_calendarLd('\ue66d'),
        gsf_calendarM('\ue66e'),
        gsf_calendarRt('\ue66f'),
        gsf_calendarY('\ue670'),
        gsf_calendar12D('\ue671'),
        gsf_cancel('\ue672'),
        gsf_circleHalf('\ue67a'),
        gsf_clock('\ue67d'),
        gsf_dollar('\ue67e'),
        gsf_agencySfmtalong('\ue900'),
        gsf_agencyAsc('\ue913'),
        gsf_ticketAsc('\ue914'),
        gsf_agencyStreetcar('\ue90b'),
        gsf_agencyCtran('\ue90c'),
        gsf_ticketOcta('\ue906'),
        gsf_agencyOcta2('\ue907'),
        gsf_ticketHouston('\ue905'),
        gsf_agencyMetra('\ue6e3'),
        gsf_ticketPdxstreetcar('\ue6dd'),
        gsf_ticketMuni('\ue6cf'),
        gsf_agencyMuni('\ue6d0'),
        gsf_ticketTrimet('\ue6c7'),
        gsf_ticketMarta('\ue6c0'),
        gsf_ticketVentra('\ue62d'),
        gsf_ticketVre('\ue62e'),
        gsf_agencyOcta('\ue6c9'),
        gsf_agencyMarta('\ue6bf'),
        gsf_agencyMarta1('\ue6be'),
        gsf_agencySfmta1('\ue647'),
        gsf_agencySfmta2('\ue64f'),
        gsf_agencySfmta3('\ue650'),
        gsf_agencySfmta4('\ue651'),
        gsf_agencySfmta('\ue652'),
        gsf_agencyVre1('\ue653'),
        gsf_agencyVre2('\ue654'),
        gsf_agencyVre3('\ue658'),
        gsf_agencyVre4('\ue680'),
        gsf_agencyVre('\ue681'),
        gsf_agencyMetrohouston('\ue624'),
        gsf_agencyAmtrak('\ue682'),
        gsf_agencyCta('\ue683'),
        gsf_agencyLadot('\ue684'),
        gsf_agencyMetrolink('\ue686'),
        gsf_agencyPace('\ue687'),
        gsf_agencyRidekick('\ue688'),
        gsf_agencyStreetcarArchive('\ue689'),
        gsf_agencyTrimet2('\ue68a'),
        gsf_agencyTrimet('\ue68b'),
        gsf_agencyVentra('\ue68c');

        /**
         * Separate from the outer class's fields; holds one TrimetIconics instance created on
         * demand, which still shares the outer static caches.
         */
        private static ITypeface typeface;
        /**
         * Package-private so getCharacters can read it directly when building the map.
         */
        char character;

        Icon(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            // Wraps the constant name in braces, e.g. gsf_call becomes "{gsf_call}".
            return "{" + name() + "}";
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public ITypeface getTypeface() {
            // The instance is created on the first call and returned by every constant afterwards,
            // so all icons report the same typeface object.
            if (typeface == null) {
                typeface = new TrimetIconics();
            }
            return typeface;
        }
    }
}
