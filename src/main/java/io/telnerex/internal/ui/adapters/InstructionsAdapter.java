/*
 * Feeds an ExpandableListView with one trip's itinerary, laid out by group position: 0 is a
 * service-alert cell, 1 a summary (info) cell, then one group per trip leg, then a final arrival
 * cell. render stores the trip, refreshes the list and auto-expands short legs; getGroupView
 * inflates a single shared group layout, and bindNonChild hides all of its parts before the bind
 * method for the position's ViewType reveals and fills its own part. Expanded legs list children
 * through getChildView: walking steps for walking legs, intermediate stops for other legs. The
 * mode field and the listener setters are read at bind or click time, so they can be set before or
 * after render.
 */
package io.telnerex.internal.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynenix.rider.transit.api.models.Trip;
import com.cynenix.rider.transit.api.models.TripLeg;
import com.cynenix.rider.transit.managers.TransitProvider;

import io.telnerex.R;
import io.telnerex.internal.ui.MODE;
import io.telnerex.internal.ui.OnServiceAlertSelected;
import io.telnerex.internal.ui.OnStopSelectedListener;
import io.telnerex.internal.util.UIUtils;
import io.telnerex.internal.util.Utils;

import java.util.Iterator;
import java.util.Locale;

/**
 * Holds the current trip, the display mode and the click listeners as mutable state; no group is
 * bound until render supplies a trip, because getGroupCount reports 0 while tripOption is null.
 */
public class InstructionsAdapter extends BaseExpandableListAdapter {
	/**
	 * Callback fired when the info cell's action text is clicked; the call is skipped while
	 * listener is null.
	 */
	interface ExpandListener {
		void onExpand();
	}

	private ExpandListener listener;

	/**
	 * Keeps the context for inflation and resource lookups, and the list view so click handlers
	 * and render can expand or collapse groups by position.
	 */
	public InstructionsAdapter(Context activity, ExpandableListView listView) {
		this.activity = activity;
		this.listView = listView;

		listView.setVerticalScrollBarEnabled(false);
	}

	private static final String TAG = InstructionsAdapter.class.getCanonicalName();

	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Read by bindAlertCell and bindInfoCell: when EXPANDED, alerts get their own cell at position
	 * 0; otherwise they appear only as an icon inside the info cell.
	 */
	private MODE mode;

	private Context activity;

	private Trip tripOption;

	/**
	 * Count of groups before the first leg (alerts and info), so leg i sits at group i + 2; for
	 * example leg 0 is group 2.
	 */
	private int NON_EXPANDABLE_HEADERS = 2;

	/**
	 * The single group after the last leg, the arrival cell.
	 */
	private int NON_EXPANDABLE_FOOTERS = 1;

	private ExpandableListView listView;

	private TransitProvider transitProvider = new TransitProvider();

	private OnStopSelectedListener onStopSelectedListener;

	private OnServiceAlertSelected onServiceAlertSelected;

	public void setMode(MODE mode) {
		this.mode = mode;
	}

	public void setOnStopSelectedListener(OnStopSelectedListener onStopSelectedListener) {
		this.onStopSelectedListener = onStopSelectedListener;
	}

	public void setOnServiceAlertSelectedListener(OnServiceAlertSelected onServiceAlertSelected) {
		this.onServiceAlertSelected = onServiceAlertSelected;
	}

	/**
	 * notifyDataSetChanged runs before the loop so the list sees the new group count before groups
	 * are expanded by position. Only legs with at least one item and fewer than the limit are
	 * expanded; for example, with a limit of 5 and leg sizes 0, 3 and 7, only group 3 (leg index 1
	 * plus 2 headers) is expanded.
	 */
	public void render(Trip tripOption) {
		this.tripOption = tripOption;
		notifyDataSetChanged();

		int instruction_collapse_limit = activity.getResources().getInteger(R.integer.instruction_collapse_limit);

		int index = 0;

		Iterator<TripLeg> tripLegIterator = tripOption.getLegIterator();
		while (tripLegIterator.hasNext()) {
			TripLeg tripLeg = tripLegIterator.next();
			int size = tripLeg.size();

			if (size > 0 && size < instruction_collapse_limit) {
				listView.expandGroup(index + NON_EXPANDABLE_HEADERS);
			}
			index++;
		}
	}

	/**
	 * Ids are plain positions, which is why hasStableIds reports false.
	 */
	@Override public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override public boolean hasStableIds() {
		return false;
	}

	/**
	 * One detail_item layout serves both walking steps and transit stops, so each bind method sets
	 * the visibility of the circle and the extra text every time rather than relying on the
	 * recycled view's state.
	 */
	@Override public View getChildView(int parentIndex, int childIndex, boolean lastChild,
									   View convertView,
									   ViewGroup viewGroup) {
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(R.layout.detail_item, viewGroup, false);
		Object child = getChild(parentIndex, childIndex);
		bindChild(child, (ViewGroup) convertView, lastChild, parentIndex);
		return convertView;
	}

	@Override public boolean isChildSelectable(int parentIndex, int childIndex) {
		return true;
	}

	/**
	 * Header and footer groups never have children. For a transit leg of size 5 this returns 4,
	 * and getChild maps child indexes 0..3 to intermediate stops 1..4; a walking leg of size 3
	 * returns 3 steps unchanged.
	 */
	@Override public int getChildrenCount(int groupIndex) {
		boolean firstGroup = groupIndex == 0 || groupIndex == 1;
		boolean lastGroup = groupIndex == getGroupCount() - 1;
		if (firstGroup || lastGroup) return 0;
		TripLeg tripLeg = tripOption.getLeg(groupIndex - NON_EXPANDABLE_HEADERS);
		int size = tripLeg.size();
		// Transit legs show one stop fewer than the leg's size
		if (tripLeg.mode == TripLeg.Mode.TRANSIT && size > 0) size = size - 1;
		return size;

	}

	/**
	 * Converts a group position to a leg index by subtracting the header count; positions 0, 1 and
	 * the arrival position would give -2, -1 and legCount, so the calls in this class pass only
	 * leg positions.
	 */
	@Override public TripLeg getGroup(int groupPosition) {
		return tripOption.getLeg(groupPosition - NON_EXPANDABLE_HEADERS);
	}

	/**
	 * Walking legs return the step at the same index; any other mode returns the stop one further
	 * along, matching the reduced count from getChildrenCount. The leg color is written onto the
	 * stop on every call so bindChildTransitStep can tint the line and circle without looking up
	 * the leg.
	 */
	@Override public Object getChild(int groupIndex, int childIndex) {
		TripLeg tripLeg = getGroup(groupIndex);
		if (tripLeg.mode == TripLeg.Mode.WALKING) {
			return tripLeg.getStep(childIndex);
		} else {
			TripLeg.Stop stop = tripLeg.getIntermediateStop(childIndex + 1);
			stop.color = tripLeg.getColor();
			return stop;
		}
	}

	/**
	 * For example, a trip with 4 legs gives 7 groups: 0 alerts, 1 info, 2 to 5 the legs, 6
	 * arrival.
	 */
	@Override public int getGroupCount() {
		if (tripOption == null) return 0;
		return NON_EXPANDABLE_HEADERS + tripOption.getLegCount() + NON_EXPANDABLE_FOOTERS;
	}

	@Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewGroup v = inflateView(groupPosition, parent, convertView);
		bindNonChild(v, groupPosition, isExpanded);
		return v;
	}

	/**
	 * Every branch, including ALERTS_CELL through default, inflates the same expandable_list_group
	 * layout, so any recycled convertView fits any position; the cell types differ only in what
	 * bindNonChild reveals.
	 */
	private ViewGroup inflateView(int groupIndex, ViewGroup parent, View convertView) {
		ViewType viewType = getViewType(groupIndex);

		switch (viewType) {
			case INFO_CELL:
				if (convertView == null) {
					Log.d(TAG, String.format("inflating(%s)", this));
					convertView = LayoutInflater.from(activity).inflate(R.layout.expandable_list_group, parent, false);
				}
				return (ViewGroup) convertView;
			case ARRIVAL_CELL:

				if (convertView == null) {
					Log.d(TAG, String.format("inflating(%s)", this));
					convertView = LayoutInflater.from(activity).inflate(R.layout.expandable_list_group, parent, false);
				}
				return (ViewGroup) convertView;
			case TRANSIT_CELL:

				if (convertView == null) {
					Log.d(TAG, String.format("inflating(%s)", this));
					convertView = LayoutInflater.from(activity).inflate(R.layout.expandable_list_group, parent, false);
				}
				return (ViewGroup) convertView;
			case WALKING_CELL:
				if (convertView == null) {
					Log.d(TAG, String.format("inflating(%s)", this));
					convertView = LayoutInflater.from(activity).inflate(R.layout.expandable_list_group, parent, false);
				}
				return (ViewGroup) convertView;
			default:
				if (convertView == null) {
					Log.d(TAG, String.format("inflating(%s)", this));
					convertView = LayoutInflater.from(activity).inflate(R.layout.expandable_list_group, parent, false);
				}
				return (ViewGroup) convertView;
		}
	}

	private String getName(View view) {
		return activity.getResources().getResourceEntryName(view.getId());
	}

	/**
	 * hideAll must come first because the shared layout holds the sub-views of every cell type and
	 * a recycled view may still show another type's parts. The selected argument is the list's
	 * isExpanded flag.
	 */
	private void bindNonChild(ViewGroup view, int groupPosition, boolean selected) {
		ViewType viewType = getViewType(groupPosition);

		hideAll(view);
		switch (viewType) {
			case INFO_CELL:
				bindInfoCell(view);
				break;
			case ARRIVAL_CELL:
				bindArrivalCell(view);
				break;
			case TRANSIT_CELL:
				bindTransitCell(view, groupPosition, selected);
				break;
			case WALKING_CELL:
				bindWalkingCell(view, groupPosition, selected);
				break;
			case ALERTS_CELL:
				bindAlertCell(view);
				break;
			default:
				break;
		}
	}

	/**
	 * Dispatches on the runtime type that getChild returned; a child of any other type is left as
	 * it was.
	 */
	private void bindChild(Object child, ViewGroup viewGroup, boolean lastChild, int groupPosition) {
		if (child instanceof TripLeg.Step)
			bindChildWalkingStep((TripLeg.Step) child, viewGroup, lastChild, groupPosition);
		else if (child instanceof TripLeg.Stop) {
			bindChildTransitStep((TripLeg.Stop) child, viewGroup, lastChild, groupPosition);
		}
	}

	/**
	 * Tints the connector line and the circle with the leg color stamped in getChild, hides the
	 * distance text, and collapses the group when the row is tapped. The separator is shown only
	 * under the last child, closing off the expanded block.
	 */
	private void bindChildTransitStep(TripLeg.Stop stop, ViewGroup viewGroup, boolean lastChild, int groupPosition) {
		TextView stopTextView = (TextView) viewGroup.findViewById(R.id.list_item_tv);
		View line = viewGroup.findViewById(R.id.item_line);
		line.setBackgroundColor(stop.color);

		View separator = viewGroup.findViewById(R.id.item_separator);
		stopTextView.setText(stop.name);

		View circle = viewGroup.findViewById(R.id.detail_circle);
		circle.setVisibility(View.VISIBLE);
		Drawable drawable = circle.getBackground();
		drawable.setColorFilter(stop.color, PorterDuff.Mode.MULTIPLY);

		TextView tv = (TextView) viewGroup.findViewById(R.id.list_item_additional_tv);
		tv.setVisibility(View.GONE);

		viewGroup.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				listView.collapseGroup(groupPosition);
			}
		});

		separator.setVisibility(lastChild ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Hides the stop circle and shows the step's formatted distance. It draws the connector as a
	 * dashed drawable in the walking color with a software layer, the same treatment the group
	 * cells use for walking lines. A tap on the row collapses the group.
	 */
	private void bindChildWalkingStep(TripLeg.Step step, ViewGroup viewGroup, boolean lastChild, final int groupPosition) {
		TextView stepTextView = (TextView) viewGroup.findViewById(R.id.list_item_tv);
		TextView tv = (TextView) viewGroup.findViewById(R.id.list_item_additional_tv);
		viewGroup.findViewById(R.id.detail_circle).setVisibility(View.GONE);
		tv.setVisibility(View.VISIBLE);

		View line = viewGroup.findViewById(R.id.item_line);
		Drawable drawable = line.getResources().getDrawable(R.drawable.trip_planner__dashed_line_vert);
		drawable.setColorFilter(activity.getResources().getColor(R.color.trip_planner_walking_color), PorterDuff.Mode.MULTIPLY);
		line.setBackground(drawable);
		line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		View separator = viewGroup.findViewById(R.id.item_separator);
		stepTextView.setText(step.instruction);
		tv.setText(Utils.formatDistance(step.getDistanceMeters()));

		viewGroup.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				listView.collapseGroup(groupPosition);
			}
		});

		separator.setVisibility(lastChild ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Used only inside this adapter to pick a binding; since all types share one layout, no
	 * per-type recycling is declared.
	 */
	public enum ViewType {
		TRANSIT_CELL, WALKING_CELL, ARRIVAL_CELL, INFO_CELL, ALERTS_CELL
	}

	/**
	 * For a trip with 3 legs: 0 gives ALERTS_CELL, 1 INFO_CELL, 5 ARRIVAL_CELL, and 2 to 4 depend
	 * on the leg's mode, where any mode other than TRANSIT binds as a walking cell.
	 */
	public ViewType getViewType(int groupPosition) {
		if (groupPosition == 0) {
			return ViewType.ALERTS_CELL;
		} else if (groupPosition == 1) {
			return ViewType.INFO_CELL;
		} else if (groupPosition == NON_EXPANDABLE_HEADERS + tripOption.getLegCount()) {
			return ViewType.ARRIVAL_CELL;
		} else {
			TripLeg tripLeg = getGroup(groupPosition);
			if (tripLeg.mode == TripLeg.Mode.TRANSIT) {
				return ViewType.TRANSIT_CELL;
			}
			return ViewType.WALKING_CELL;
		}
	}

	/**
	 * Binds a transit leg's header: amenity icons, real-time marker, top and bottom connector
	 * lines, the instruction title, departure time, a vehicle icon, and a stop-count subtitle when
	 * collapsed.
	 */
	private void bindTransitCell(View view, final int groupPosition, boolean selected) {

		ViewGroup mainExpandableView = (ViewGroup) view.findViewById(R.id.expandable_list_group);
		mainExpandableView.setVisibility(View.VISIBLE);
		TextView tv2Dep = (TextView) mainExpandableView.findViewById(R.id.expandable_departure_time2);
		TextView tv3Dep = (TextView) mainExpandableView.findViewById(R.id.expandable_departure_time3);

		ImageView ivWal1 = (ImageView) mainExpandableView.findViewById(R.id.realTime1);
		ImageView ivWal2 = (ImageView) mainExpandableView.findViewById(R.id.realTime2);
		ImageView ivWal3 = (ImageView) mainExpandableView.findViewById(R.id.realTime3);
		ivWal1.setColorFilter(0xff000000, PorterDuff.Mode.MULTIPLY);
		ivWal2.setColorFilter(0xff000000, PorterDuff.Mode.MULTIPLY);
		ivWal3.setColorFilter(0xff000000, PorterDuff.Mode.MULTIPLY);

		// All three real-time icons and the containers of the second and third are hidden, along
		// with the second and third departure times; only realTime1 is shown again below, and only
		// for a real-time leg.
		ivWal1.setVisibility(View.GONE);
		ivWal2.setVisibility(View.GONE);
		ivWal3.setVisibility(View.GONE);

		((View) ivWal2.getParent()).setVisibility(View.GONE);
		((View) ivWal3.getParent()).setVisibility(View.GONE);

		tv2Dep.setVisibility(View.GONE);
		tv3Dep.setVisibility(View.GONE);

		mainExpandableView.findViewById(R.id.iconsWrapper).setVisibility(View.VISIBLE);

		TripLeg tripLeg = getGroup(groupPosition);

		TextView title = (TextView) view.findViewById(R.id.expandable_title);

		// Both amenity icons are reset to GONE first so a recycled view does not keep icons from
		// another leg.
		mainExpandableView.findViewById(R.id.wheelChairIcon).setVisibility(View.GONE);
		mainExpandableView.findViewById(R.id.wifiIcon).setVisibility(View.GONE);

		if (tripLeg.isWheelchairAccessible()) {
			mainExpandableView.findViewById(R.id.wheelChairIcon).setVisibility(View.VISIBLE);
		}

		if (tripLeg.hasWifi()) {
			mainExpandableView.findViewById(R.id.wifiIcon).setVisibility(View.VISIBLE);
		}


		TextView tvDep = (TextView) view.findViewById(R.id.expandable_departure_time);
		TextView subtitle = (TextView) view.findViewById(R.id.expandable_subtitle);
		View separator = view.findViewById(R.id.expandable_separator);
		ImageView trainImage = (ImageView) view.findViewById(R.id.instruction_group_step_type_drawable);
		view.findViewById(R.id.expandable_separator).setVisibility(View.GONE);
		view.findViewById(R.id.expandable_subtitle).setVisibility(View.GONE);
		View topLine = view.findViewById(R.id.instruction_group_top_line);
		View bottomLine = view.findViewById(R.id.instruction_group_bottom_line);

		bottomLine.setBackgroundColor(tripLeg.getColor());

		// If before the train leg is the walking leg, make the dashed gray for the top line
		if (groupPosition > NON_EXPANDABLE_HEADERS && getGroup(groupPosition - 1).mode == TripLeg.Mode.WALKING) {
			Drawable drawable = view.getResources().getDrawable(R.drawable.trip_planner__dashed_line_vert);
			drawable.setColorFilter(activity.getResources().getColor(R.color.trip_planner_walking_color), PorterDuff.Mode.MULTIPLY);
			topLine.setBackground(drawable);
			topLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} else {
			topLine.setBackgroundColor(tripLeg.getColor());
		}

		// Instruction text, followed by the indication that it's selectable
		String instruction = tripLeg.maneuver.instruction;
		String extra = "  \u24d8";
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(instruction);
		ssb.append(extra);
		// The span covers only the appended suffix; for a 10-character instruction and the
		// 3-character suffix it colors characters 10 to 13.
		ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.trip_planner__instruction_icon)), instruction.length(), instruction.length() + extra.length(), 0x22);

		title.setText(ssb);
		long departureTime = tripLeg.getOnboardingDepartureTime();
		// A negative departure time is shown as an empty string rather than formatted.
		tvDep.setText(departureTime < 0 ? "" : UIUtils.getFormattedTime(departureTime));
		// Only RouteType.BUS gets the bus icon; every other route type gets the train icon.
		trainImage.setImageResource(tripLeg.routeType == TripLeg.RouteType.BUS ? R.drawable.cta_bus_black : R.drawable.cta_train_black);
		final ImageView ivExpand = (ImageView) mainExpandableView.findViewById(R.id.expand_icon);
		ivExpand.setColorFilter(mainExpandableView.getResources().getColor(R.color.telnerex__dark_5b_gray), PorterDuff.Mode.MULTIPLY);

		if (tripLeg.isRealTime()) {
			ivWal1.setVisibility(View.VISIBLE);
		}

		// When expanded the subtitle, separator and expand icon are hidden, since the children
		// list the stops; when collapsed, tapping the "N Stops" subtitle expands the group.
		if (selected) {
			subtitle.setVisibility(View.GONE);
			separator.setVisibility(View.GONE);
			ivExpand.setVisibility(View.GONE);
		} else {
			subtitle.setVisibility(View.VISIBLE);
			separator.setVisibility(View.VISIBLE);
			ivExpand.setVisibility(View.VISIBLE);
			subtitle.setText(getTransitSubtitle(tripLeg));
			subtitle.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					listView.expandGroup(groupPosition);
				}
			});
		}

		// The listener field is read at click time, so a listener set after binding still receives
		// the leg.
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onStopSelectedListener != null) onStopSelectedListener.onStopSelected(tripLeg);
			}
		});
	}

	/**
	 * Binds a walking leg's header; unlike transit cells it hides the amenity icons, always draws
	 * a dashed bottom line and shows the leg's start time unconditionally.
	 */
	private void bindWalkingCell(View view, final int groupPosition, boolean selected) {
		ViewGroup mainExpandableView = (ViewGroup) view.findViewById(R.id.expandable_list_group);
		mainExpandableView.setVisibility(View.VISIBLE);

		mainExpandableView.findViewById(R.id.iconsWrapper).setVisibility(View.GONE);

		View ivWal1 = mainExpandableView.findViewById(R.id.realTime1);
		View ivWal2 = mainExpandableView.findViewById(R.id.realTime2);
		View ivWal3 = mainExpandableView.findViewById(R.id.realTime3);

		ivWal1.setVisibility(View.GONE);
		((View) ivWal2.getParent()).setVisibility(View.GONE);
		((View) ivWal3.getParent()).setVisibility(View.GONE);

		mainExpandableView.findViewById(R.id.expandable_departure_time2).setVisibility(View.GONE);
		mainExpandableView.findViewById(R.id.expandable_departure_time3).setVisibility(View.GONE);

		TripLeg tripLeg = getGroup(groupPosition);
		TripLeg.Step step = tripLeg.getStep(0);
		TextView title = (TextView) view.findViewById(R.id.expandable_title);
		TextView tvDep = (TextView) view.findViewById(R.id.expandable_departure_time);
		TextView subtitle = (TextView) view.findViewById(R.id.expandable_subtitle);
		View separator = view.findViewById(R.id.expandable_separator);
		View topLine = view.findViewById(R.id.instruction_group_top_line);
		View bottomLine = view.findViewById(R.id.instruction_group_bottom_line);
		// The first leg has no leg above it, so its top line is hidden. In the next branch the
		// position is above 2, so groupPosition - 1 is always a leg, and a preceding transit leg's
		// solid color carries into this cell.
		if (groupPosition == NON_EXPANDABLE_HEADERS) {
			topLine.setVisibility(View.INVISIBLE);
		} else if (groupPosition > 0 && getGroup(groupPosition - 1).mode == TripLeg.Mode.TRANSIT) {
			int color = getGroup(groupPosition - 1).getColor();
			topLine.setVisibility(View.VISIBLE);
			topLine.setBackgroundColor(color);
		} else {
			topLine.setVisibility(View.VISIBLE);
			Drawable drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.trip_planner__dashed_line_vert);
			drawable.setColorFilter(ContextCompat.getColor(activity, R.color.trip_planner_walking_color), PorterDuff.Mode.MULTIPLY);
			topLine.setBackground(drawable);
			topLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		Drawable drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.trip_planner__dashed_line_vert);
		drawable.setColorFilter(ContextCompat.getColor(activity, R.color.trip_planner_walking_color), PorterDuff.Mode.MULTIPLY);
		bottomLine.setBackground(drawable);
		bottomLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		ImageView trainImage = (ImageView) view.findViewById(R.id.instruction_group_step_type_drawable);

		// The departure leg shows the origin title cut at its first comma: "Main St, City" becomes
		// "Main St". A comma at index 0 leaves the name whole because the check requires indexOf >
		// 0.
		if (tripLeg == tripOption.getDepartureStep()) {
			String name = tripOption.getOrigin().getTitle();
			int indexOf = name.indexOf(',');
			if (indexOf > 0) name = name.substring(0, indexOf);
			title.setText(String.format(activity.getString(R.string.trip_planner__depart), name));
		} else if (tripLeg.isAlightLeg()) {
			title.setText(tripLeg.maneuver.instruction);
		} else {
			title.setText(step.instruction);
		}

		// Cleared because a recycled view may still carry a transit cell's stop-selection listener
		// on its title.
		title.setOnClickListener(null);

		tvDep.setText(UIUtils.getFormattedTime(tripLeg.getDepartureTime()));
		final ImageView ivExpand = (ImageView) mainExpandableView.findViewById(R.id.expand_icon);
		ivExpand.setColorFilter(ContextCompat.getColor(mainExpandableView.getContext(), R.color.telnerex__dark_5b_gray),
				PorterDuff.Mode.MULTIPLY);

		if (selected) {
			subtitle.setVisibility(View.GONE);
			separator.setVisibility(View.GONE);
			ivExpand.setVisibility(View.GONE);
		} else {
			subtitle.setVisibility(View.VISIBLE);
			separator.setVisibility(View.VISIBLE);
			ivExpand.setVisibility(View.VISIBLE);
			// The collapsed subtitle reads "Walk <distance> (<duration>)"; tapping it expands the
			// group to list the steps.
			subtitle.setText(getWalkingSubtitle(getGroup(groupPosition)));
			subtitle.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					listView.expandGroup(groupPosition);
				}
			});
		}

		// An alighting leg shows the vehicle icon of the preceding transit leg
		if (tripLeg.isAlightLeg()) {
			trainImage.setImageResource(getGroup(groupPosition - 1).routeType == TripLeg.RouteType.BUS ? R.drawable.cta_bus_black : R.drawable.cta_train_black);
		} else {
			trainImage.setImageResource(R.drawable.transit_walking);
		}
	}

	/**
	 * Fills the destination text and arrival time, then pads below by two thirds of the list
	 * view's layout height; for example, a height of 900 px gives a 600 px bottom margin, so the
	 * last rows can scroll up.
	 */
	private void bindArrivalCell(ViewGroup view) {
		ViewGroup arrivalGroup = (ViewGroup) view.findViewById(R.id.destination_item);

		arrivalGroup.setVisibility(View.VISIBLE);
		TextView textView = (TextView) arrivalGroup.findViewById(R.id.textView);
		TextView arrivalTime = (TextView) arrivalGroup.findViewById(R.id.arrivalTime);

		textView.setText(String.format(activity.getText(R.string.trip_planner__arrive).toString(), tripOption.getDestination().getTitle()));
		arrivalTime.setText(UIUtils.getFormattedTime(tripOption.getArrivalTime()));

		int PADDING = listView.getLayoutParams().height * 2 / 3;

		UIUtils.setVerticalMargins(arrivalGroup, 0, PADDING);
	}

	/**
	 * The alert cell appears only in EXPANDED mode and only when the trip has alerts; a tap hands
	 * the trip's alert list to the listener if one is set.
	 */
	private void bindAlertCell(ViewGroup view) {
		final boolean showAlertCell = (mode == MODE.EXPANDED && tripOption.hasServiceAlerts());
		ViewGroup alertCell = (ViewGroup) view.findViewById(R.id.alert_cell);
		if (showAlertCell) {
			alertCell.setVisibility(View.VISIBLE);
			alertCell.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					if (onServiceAlertSelected != null) {
						onServiceAlertSelected.onServiceAlertSelected(tripOption.getServiceAlerts());
					}
				}
			});
		} else {
			alertCell.setVisibility(View.GONE);
		}
	}

	/**
	 * Duration uses integer division, so 1985 seconds shows as "33 min". Locale.ENGLISH keeps the
	 * digits in Western form. The service-alert icon is the collapsed-mode counterpart of
	 * bindAlertCell: with alerts, exactly one of the two is visible in either mode.
	 */
	private void bindInfoCell(ViewGroup view) {
		ViewGroup mapCardFooter = (ViewGroup) view.findViewById(R.id.map_card_footer);
		mapCardFooter.setVisibility(View.VISIBLE);
		TextView actionTextView = (TextView) view.findViewById(R.id.map_card__action);

		String format = String.format(Locale.ENGLISH, "<b>%d min</b> (%s - %s)",
				tripOption.getTotalDurationInSeconds() / 60,
				UIUtils.getFormattedTime(tripOption.getDepartureTime()),
				UIUtils.getFormattedTime(tripOption.getArrivalTime()));

		actionTextView.setText(Html.fromHtml(format));

		actionTextView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				if (listener != null) listener.onExpand();
			}
		});

		actionTextView.setTextColor(mode == MODE.EXPANDED ?
				view.getContext().getResources().getColor(android.R.color.tab_indicator_text) :
				Color.BLACK);

		final boolean showServiceAlertsIcon = mode == MODE.EXPANDED ? false : tripOption.hasServiceAlerts();
		if (showServiceAlertsIcon) {
			mapCardFooter.findViewById(R.id.service_alert_icon).setVisibility(View.VISIBLE);
		} else {
			mapCardFooter.findViewById(R.id.service_alert_icon).setVisibility(View.GONE);
		}
	}

	/**
	 * Utils.formatDuration returns a raw Pair whose two parts are printed separated by a space
	 * after the formatted distance.
	 */
	private String getWalkingSubtitle(TripLeg tripLeg) {
		String distance = Utils.formatDistance(tripLeg.getDistanceMeters());
		Pair duration = Utils.formatDuration((long) tripLeg.getDurationSeconds());
		return String.format(Locale.ENGLISH, "Walk %s (%s %s)", distance, duration.first, duration.second);
	}

	/**
	 * The count comes from the leg's own intermediate-stop count, not from getChildrenCount, and
	 * always uses the plural "Stops", including a count of 1.
	 */
	private String getTransitSubtitle(TripLeg tripLeg) {
		int stopCount = tripLeg.getIntermediateStopsCount();
		return String.format(Locale.ENGLISH, "%d Stops", stopCount);
	}

	/**
	 * Hides only direct children; nested views keep their state until a bind method resets them.
	 */
	private void hideAll(ViewGroup view) {
		for (int i = 0; i < view.getChildCount(); i++) {
			view.getChildAt(i).setVisibility(View.GONE);
		}
	}

	/**
	 * Maps any group to a leg: the info cell to the first leg, the arrival cell to the last, leg
	 * cells to themselves, and the alert cell to null. With 3 legs, position 1 gives leg 0 and
	 * position 5 gives leg 2.
	 */
	public TripLeg getAssociatedLegForGroupPosition(int position) {
		ViewType viewType = getViewType(position);
		switch (viewType) {
			case ALERTS_CELL:
				break;
			case INFO_CELL:
				return tripOption.getLeg(0);
			case ARRIVAL_CELL:
				return tripOption.getLeg(tripOption.getLegCount() - 1);
			case TRANSIT_CELL:
			case WALKING_CELL:
				return getGroup(position);
		}
		return null;

	}
}
