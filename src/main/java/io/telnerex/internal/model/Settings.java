/*
 * Holds a user's trip preferences: ordered lists of sorting and transit-mode entries, an ADA flag
 * and a leave-at or arrive-by choice, each kept as an entry with an active flag. The default
 * constructor seeds every option, and the copy constructor deep-copies another instance. equals
 * compares all four parts by value through PreferredSetting's type-name-plus-flag equality.
 * Getters return the live lists, so edits made through them change this instance.
 */
package io.telnerex.internal.model;

import java.util.ArrayList;
import java.util.List;

public class Settings {

    // region *** [Settings] Enums

    /**
     * List of the Types of sorting preferences that we support.
     */
    public enum SortingPreferenceType {
        TRIP_TIME,
        WALKING_DISTANCE,
        NUMBER_OF_TRANSFERS
    }

    /**
     * List of the Types of transportation mode that we support
     */
    public enum PreferredTransitMethodType {
        BUS,
        SUBWAY,
        TRAIN,
        TRAM
    }

    /**
     * List of the types of search methods.
     */
    public enum PreferredSearchMethodType {
        LEAVE_AT,
        ARRIVE_BY
    }

    // endregion

    // region *** [Settings] Private Members

    private PreferredAdaSetting preferredAdaSetting;
    /**
     * Initialized here rather than in a constructor so the copy constructor can append to it; the
     * other fields are assigned in each constructor.
     */
    private List<SortingPreference> sortingPreferenceList = new ArrayList<>();
    private List<PreferredTransitMethod> preferredTransitMethodList;
    private PreferredSearchMethod preferredSearchMethod;

    // endregion
    public Settings() {
        // Defaults: TRIP_TIME is the single active sort, BUS the single active transit mode, the
        // ADA flag is on and LEAVE_AT is the search method.
        sortingPreferenceList.add(new SortingPreference(SortingPreferenceType.TRIP_TIME, true));
        sortingPreferenceList.add(new SortingPreference(SortingPreferenceType.WALKING_DISTANCE, false));
        sortingPreferenceList.add(new SortingPreference(SortingPreferenceType.NUMBER_OF_TRANSFERS, false));

        preferredTransitMethodList = new ArrayList<>();
        preferredTransitMethodList.add(new PreferredTransitMethod(PreferredTransitMethodType.BUS, true));
        preferredTransitMethodList.add(new PreferredTransitMethod(PreferredTransitMethodType.SUBWAY, false));
        preferredTransitMethodList.add(new PreferredTransitMethod(PreferredTransitMethodType.TRAIN, false));
        preferredTransitMethodList.add(new PreferredTransitMethod(PreferredTransitMethodType.TRAM, false));

        preferredAdaSetting = new PreferredAdaSetting(true);
        preferredSearchMethod = new PreferredSearchMethod(PreferredSearchMethodType.LEAVE_AT, true);
    }

    /**
     * Each entry is rebuilt from its type and flag, so changing the copy never touches the source.
     * Order is kept, which matters because equals compares lists in order. The source must have a
     * non-null ADA setting and search method.
     */
    public Settings(Settings settings) {
        for(SortingPreference sortingPreference : settings.getSortingPreferenceList()) {
            sortingPreferenceList.add(new SortingPreference(sortingPreference.getSortingPreferenceType(), sortingPreference.isActive()));
        }

        preferredTransitMethodList = new ArrayList<>();
        for(PreferredTransitMethod preferredTransitMethod : settings.getPreferredTransitMethodList()) {
            preferredTransitMethodList.add(new PreferredTransitMethod(preferredTransitMethod.getPreferredTransitMethodType(), preferredTransitMethod.isActive()));
        }

        preferredAdaSetting = new PreferredAdaSetting(settings.preferredAdaSetting.isActive());
        preferredSearchMethod = new PreferredSearchMethod(settings.preferredSearchMethod.getSearchMethod(), settings.preferredSearchMethod.isActive());
    }

    // region *** [Settings] Public Properties

    public static class PreferredSearchMethod extends PreferredSetting {
        private PreferredSearchMethodType searchMethod;

        public PreferredSearchMethodType getSearchMethod() {
            return searchMethod;
        }

        public void setSearchMethod(PreferredSearchMethodType searchMethod) {
            this.searchMethod = searchMethod;
        }

        public PreferredSearchMethod(PreferredSearchMethodType searchMethod, boolean isActive) {
            super(isActive);
            this.searchMethod = searchMethod;
        }

        /**
         * The enum name is the identity used by equals and hashCode, so LEAVE_AT and ARRIVE_BY
         * entries with the same flag are unequal.
         */
        @Override
        protected String getType() {
            return searchMethod.name();
        }
    }

    public List<SortingPreference> getSortingPreferenceList() {
        return sortingPreferenceList;
    }

    /**
     * Returns the current active sorting preference
     * @return the active sorting preference, null if no sorting preference is active
     */
    public SortingPreference getActiveSortingPreference() {
        // Returns the first active entry in list order, so if several are active the earliest one
        // wins.
        for(SortingPreference sortingPreference : sortingPreferenceList) {
            if(sortingPreference.isActive) {
                return sortingPreference;
            }
        }
        return null;
    }

    /**
     * Leaves only entries of the given type active. Passing null deactivates all of them, and
     * since types are not checked for uniqueness, every duplicate of the type becomes active.
     */
    public void setActiveSortingPreference(SortingPreferenceType sortingPreferenceType) {
        for(SortingPreference sortingPreference : sortingPreferenceList) {
            sortingPreference.setActive(sortingPreference.getSortingPreferenceType() == sortingPreferenceType);
        }
    }

    public List<PreferredTransitMethod> getPreferredTransitMethodList() {
        return preferredTransitMethodList;
    }

    /**
     * Replaces the list reference: the caller's list is used directly, so later edits to it show
     * up here.
     */
    public void setPreferredTransitMethodList(List<PreferredTransitMethod> preferredTransitMethodList) {
        this.preferredTransitMethodList = preferredTransitMethodList;
    }

    /**
     * The number of items the user is allowed to configure their sorting preference to
     */
    public int getSortingPreferenceCount() {
        return SortingPreferenceType.values().length;
    }

    public int getPrefferedTransportationModeCount() {
        return PreferredTransitMethodType.values().length;
    }

    public PreferredAdaSetting getPreferredAdaSetting() {
        return preferredAdaSetting;
    }

    public void setPreferredAdaSetting(PreferredAdaSetting preferredAdaSetting) {
        this.preferredAdaSetting = preferredAdaSetting;
    }

    public void setSortingPreferenceList(List<SortingPreference> sortingPreferenceList) {
        this.sortingPreferenceList = sortingPreferenceList;
    }

    // endregion

    // region *** [Settings] Overrides

    @Override
    public int hashCode() {
        // The search method is left out of the hash; because equals still requires all four parts
        // to match, equal objects keep equal hashes.
        return (preferredAdaSetting.hashCode() + preferredTransitMethodList.hashCode() + sortingPreferenceList.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        // Lists are compared element by element in order, so the same preferences listed in a
        // different order are unequal.
        if(!(obj instanceof Settings)) {
            return false;
        }
        Settings settings = (Settings) obj;
        return (this.preferredAdaSetting.equals(settings.getPreferredAdaSetting())
                && this.preferredTransitMethodList.equals(settings.getPreferredTransitMethodList())
                && this.sortingPreferenceList.equals(settings.getSortingPreferenceList())
                && this.preferredSearchMethod.equals(settings.getPreferredSearchMethod()));
    }

    // endregion

    // region *** [Settings] Private Setting Classes that provide some abstraction for preferences
    public PreferredSearchMethod getPreferredSearchMethod() {
        return preferredSearchMethod;
    }

    public void setPreferredSearchMethod(PreferredSearchMethod preferredSearchMethod) {
        this.preferredSearchMethod = preferredSearchMethod;
    }

    /**
     * Base for all preference entries: identity is the active flag plus the subclass's getType
     * string, so entries of different subclasses compare equal when their type names and flags
     * match.
     */
    private abstract static class PreferredSetting {
        protected boolean isActive;

        public boolean isActive() {
            return isActive;
        }

        public void setActive(boolean active) {
            this.isActive = active;
        }

        public PreferredSetting(boolean isActive) {
            this.isActive = isActive;
        }

        protected abstract String getType();

        @Override
        public int hashCode() {
            // Example: an active BUS entry hashes the string "true,BUS", built from the same two
            // parts that equals compares.
            return String.format("%b,%s", isActive, getType()).hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if(!(obj instanceof PreferredSetting)) {
                return false;
            }
            PreferredSetting preferredSetting = (PreferredSetting) obj;
            return (preferredSetting.isActive == this.isActive && preferredSetting.getType().equals(this.getType()));
        }
    }

    public static class SortingPreference extends PreferredSetting {
        private SortingPreferenceType sortingPreferenceType;

        public SortingPreferenceType getSortingPreferenceType() {
            return sortingPreferenceType;
        }

        public void setSortingPreferenceType(SortingPreferenceType sortingPreferenceType) {
            this.sortingPreferenceType = sortingPreferenceType;
        }

        public SortingPreference(SortingPreferenceType sortingPreferenceType, boolean isActive) {
            super(isActive);
            this.sortingPreferenceType = sortingPreferenceType;
        }

        @Override
        protected String getType() {
            return sortingPreferenceType.name();
        }
    }

    public static class PreferredTransitMethod extends PreferredSetting {
        private PreferredTransitMethodType preferredTransitMethodType;

        public PreferredTransitMethodType getPreferredTransitMethodType() {
            return preferredTransitMethodType;
        }

        public void setPreferredTransitMethodType(PreferredTransitMethodType preferredTransitMethodType) {
            this.preferredTransitMethodType = preferredTransitMethodType;
        }

        public PreferredTransitMethod(PreferredTransitMethodType preferredTransitMethodType, boolean isActive) {
            super(isActive);
            this.preferredTransitMethodType = preferredTransitMethodType;
        }

        @Override
        protected String getType() {
            return preferredTransitMethodType.name();
        }
    }

    public static class PreferredAdaSetting extends PreferredSetting {
        public PreferredAdaSetting(boolean isActive) {
            super(isActive);
        }

        @Override
        protected String getType() {
            // Fixed type name, so any two ADA settings differ only in their active flag.
            return "ADA_SETTING";
        }
    }

    // endregion
}
