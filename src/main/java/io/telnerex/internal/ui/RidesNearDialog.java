/*
 * Shows a list of nearby ride providers that slides up when shown and slides down before it
 * closes. The constructor filters the given providers and builds a list with a header showing the
 * profile name and a footer that acts as the close button. It wires two separate callbacks, one
 * for tapping a row and one for tapping the row's action button. Both receive the provider and its
 * first ride, or null when it has none. A view-holder adapter binds the rows and picks subtitle
 * and button text from the provider type.
 */
package io.telnerex.internal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.telnerex.R;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.api.ApiProvider;
import io.telnerex.internal.model.RidesNearby;
import io.telnerex.internal.ui.widgets.RSDraweeView;
import io.telnerex.internal.util.Utils;
import io.telnerex.model.Profile;
import io.telnerex.model.Provider;
import io.telnerex.model.Ride;

import java.util.ArrayList;
import java.util.List;

public class RidesNearDialog extends Dialog {

    private LinearLayout ridesLayout;
    private View closeButton;
    private ListView ridesListView;
    private ApiProvider apiProvider;
    /**
     * Row-tap callback; like the action callback below it is read at click time, so both may be
     * set after construction.
     */
    private RideClickedListener itemClickedListener;
    private RideClickedListener itemActionClickedListener;

    public RidesNearDialog(final Activity context, final ConfigProvider config, final List<RidesNearby.Provider> providers, final Profile profile) {
        // init runs immediately, so all views exist once the constructor returns.
        super(context, R.style.Theme_RidersLicense);
        init(context, config, providers, profile);
    }

    private void init(final Activity context, final ConfigProvider config, final List<RidesNearby.Provider> providers, final Profile profile) {
        // Must be called before set content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A color of 0 makes the window background fully transparent, leaving only the layout's
        // own drawing.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.telnerex__dialog_rides_near);
        ridesLayout = (LinearLayout) this.findViewById(R.id.telnerex__dialog_rides_near_layout);
        ridesListView = (ListView) this.findViewById(R.id.telnerex__dialog_rides_list);
        // Only providers that pass cleanProviders reach the adapter.
        final List<RidesNearModel> nearModels = cleanProviders(config, providers);
        // Inflated with the list as parent for layout params but not attached; addHeaderView
        // attaches it.
        final View header = getLayoutInflater().inflate(R.layout.telnerex__dialog_rides_near_header, ridesListView, false);
        final TextView name = ((TextView)header.findViewById(R.id.telnerex__light_gray_rides_near_name));
        name.setText(profile.getName());
        closeButton = getLayoutInflater().inflate(R.layout.telnerex__dialog_rides_near_footer, ridesListView, false);
        // The adapter's callback forwards to itemActionClickedListener, which is looked up on each
        // click.
        final RidesListAdapter adapter = new RidesListAdapter(context, R.layout.telnerex__dialog_rides_near_item, nearModels, new RideClickedListener() {
            @Override
            public void onClick(final RidesNearby.Provider provider, final Ride action) {
                if (null != itemActionClickedListener) {
                    itemActionClickedListener.onClick(provider, action);
                }
            }
        });
        // The header occupies list position 0, so each model row sits one position after its
        // adapter index.
        ridesListView.addHeaderView(header);
        ridesListView.setAdapter(adapter);
        ridesListView.addFooterView(closeButton);
        ridesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Positions include the header; header and footer rows carry no model.
                final Object item = parent.getItemAtPosition(position);
                // Header and footer rows fail the instanceof check and are ignored, as are all
                // taps while no listener is set.
                if (null != itemClickedListener && item instanceof RidesNearModel) {
                    final RidesNearModel model = (RidesNearModel) item;
                    // Passes the first ride, or null when the provider has none.
                    final Ride action = model.provider.rides.size() > 0 ? model.provider.rides.get(0) : null;
                    itemClickedListener.onClick(model.provider, action);
                }
            }
        });
        // The footer row itself is the close button and goes through the animated dismiss below.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RidesNearDialog.this.dismiss();
            }
        });
    }
    public void setOnItemClickListener(RideClickedListener listener) {
        this.itemClickedListener = listener;
    }

    public void setOnItemActionClickListener(RideClickedListener listener) {
        this.itemActionClickedListener = listener;
    }

    /**
     * Keeps a provider only when its slug does not appear anywhere inside the configured package
     * id and its type and slug match one of three fixed pairs, preserving input order; a package
     * id containing a provider's slug as a substring drops that provider even if its pair matches.
     */
    private List<RidesNearModel> cleanProviders(final ConfigProvider config, final List<RidesNearby.Provider> providers) {
        List<RidesNearModel> clean = new ArrayList<>();
        String packageId = config.getConfiguration().getPackageId();
        for (RidesNearby.Provider p : providers) {
            if (!packageId.contains(p.slug)) {
                // A slug is accepted only with its paired type; the same slug under another type
                // is dropped.
                if (Provider.Type.BIKING == p.type && p.slug.equals("bcycle")) {
                    clean.add(new RidesNearModel(p.type, p));
                } else if (Provider.Type.DRIVING == p.type && p.slug.equals("car2go")) {
                    clean.add(new RidesNearModel(p.type, p));
                } else if (Provider.Type.RIDESHARE == p.type && p.slug.equals("lyft")) {
                    clean.add(new RidesNearModel(p.type, p));
                }
            }
        }
        return clean;
    }

    @Override
    public void show() {
        super.show();
        // The slide-up starts after super.show so the layout is attached when it animates.
        Animation slideup = AnimationUtils.loadAnimation(getContext(), R.anim.telnerex__slideup);
        ridesLayout.startAnimation(slideup);
    }

    @Override
    public void dismiss() {
        // Defers the real dismiss until the slide-down ends, so the dialog stays on screen for the
        // animation.
        Animation slidedown = AnimationUtils.loadAnimation(getContext(), R.anim.telnerex__slidedown);
        slidedown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls Dialog.dismiss directly so this override is not entered again.
                RidesNearDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ridesLayout.startAnimation(slidedown);
    }

    /**
     * Shared by row taps and action button taps; action is the provider's first ride or null.
     */
    public interface RideClickedListener {
        public void onClick(final RidesNearby.Provider provider, final Ride action);
    }

    static class RidesListAdapter extends  ArrayAdapter<RidesNearModel> {

        RideClickedListener actionClickedListener;
        int layoutResourceId;
        List<RidesNearModel> providers;

        public RidesListAdapter(final Context context, final int lRI, final List<RidesNearModel> providers, final RideClickedListener listener) {
            super(context, lRI, providers);
            this.providers = providers;
            actionClickedListener = listener;
            layoutResourceId = lRI;
        }

        @Override
        public View getView(final int pos, final View view, final ViewGroup parent) {
            RidesNearbyHolder holder;
            View row = view;

            // Inflates and tags a holder only for new rows; recycled rows reuse the holder stored
            // in their tag.
            if (null == view) {
                // Casts the context to Activity, so the adapter must be given an Activity, as the
                // dialog does.
                LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new RidesNearbyHolder(row);
                row.setTag(holder);
            } else {
                holder = (RidesNearbyHolder) row.getTag();
            }

            // Binds on every call because a recycled row may still show another provider's data.
            holder.bindHolder(providers.get(pos), actionClickedListener);
            return row;
        }

        static class RidesNearbyHolder {

            TextView title;
            TextView subTitle;
            TextView actionButton;
            RSDraweeView iconImageView;

            RidesNearbyHolder(final View row) {
                title = ((TextView)row.findViewById(R.id.telnerex__rides_near_item_title));
                subTitle = ((TextView)row.findViewById(R.id.telnerex__rides_near_item_subtitle));
                actionButton = ((TextView)row.findViewById(R.id.telnerex__rides_near_item_button));
                iconImageView = ((RSDraweeView)row.findViewById(R.id.telnerex__rides_near_item_icon));
            }

            void bindHolder(final RidesNearModel provider, final RideClickedListener actionClickedListener) {
                title.setText(provider.getName());
                final String iconUrl = provider.provider.icon;
                // The icon is loaded only when a URL is present, and the background is cleared
                // before the image is rendered.
                if(null != iconUrl) {
                    iconImageView.setBackground(null);
                    iconImageView.renderUrl(iconUrl);
                }

                // Subtitle and button label depend on the type; a type matching none of these
                // cases leaves the labels as they were.
                switch (provider.getType()) {
                    case TRANSIT:
                        subTitle.setText("Transit Ticket");
                        actionButton.setText("Buy");
                        break;
                    case RIDESHARE:
                        subTitle.setText("Ride Share");
                        actionButton.setText("Reserve");
                        break;
                    case TAXI:
                        subTitle.setText("Ride Hail");
                        actionButton.setText("Hail");
                        break;
                    case PARKING:
                        subTitle.setText("Parking Reservation");
                        actionButton.setText("Reserve");
                        break;
                    // Biking and driving show the first ride's formatted distance followed by
                    // away, and fall back to a generic label when there are no rides.
                    case BIKING:
                        if(provider.provider.rides.size() > 0) {
                            subTitle.setText(String.format("%s away", Utils.formatDistance(provider.provider.rides.get(0).distance)));
                        } else {
                            subTitle.setText("Bikeshare");
                        }
                        actionButton.setText("Rent");
                        break;
                    case DRIVING:
                        if(provider.provider.rides.size() > 0) {
                            subTitle.setText(String.format("%s away", Utils.formatDistance(provider.provider.rides.get(0).distance)));
                        } else {
                            subTitle.setText("Car Rental");
                        }
                        actionButton.setText("Rent");
                        break;
                }

                // A new listener on each bind replaces the one from the row's previous use.
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       if(null != actionClickedListener) {
                           // The ride is looked up at click time: the first ride, or null.
                           final Ride action = provider.provider.rides.size() > 0 ? provider.provider.rides.get(0) : null;
                           actionClickedListener.onClick(provider.provider, action);
                       }
                    }
                });
            }
        }
    }

    /**
     * Pairs a provider with the type used for display; cleanProviders sets it from the provider's
     * own type.
     */
    static class RidesNearModel {
        Provider.Type rideType;
        RidesNearby.Provider provider;

        RidesNearModel(final Provider.Type type, final RidesNearby.Provider provider) {
            rideType = type;
            this.provider = provider;
        }

        String getName() {
            return provider.name;
        }

        Provider.Type getType() {
            return rideType;
        }
    }
}
