package app.events;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import app.anim.PictureItem;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.PictureBusBean;

/**
 * The app's event hub: one LiveData per meaning, observed by MainActivity2024 and the tabs. The
 * posting and the observing files name some events differently; those names are aliases of the
 * same object, so what one posts the other receives.
 */
public class AppEvents {
    /** A picture cell was tapped: MainActivity2024 opens it. */
    public static final MutableLiveData<PictureBusBean> pictureBus = new MutableLiveData<>();
    public static final MutableLiveData<PictureBusBean> bus = pictureBus, defaultBus = pictureBus,
            pictureClick = pictureBus, pictureClickEvent = pictureBus;

    /** {type: openLib | jumpToSetting}: switch to the Library tab or open the settings. */
    public static final MutableLiveData<Bundle> openLibEvent = new MutableLiveData<>();
    public static final MutableLiveData<Bundle> d = openLibEvent;

    /**
     * A tab tapped again ("LIB", "DAILY", "MINE") or a list refreshed ("UPDATE"): scroll to the top; "LIB" also
     * expands the Library's banner header.
     */
    public static final MutableLiveData<String> tabClicked = new MutableLiveData<>();
    public static final MutableLiveData<String> scrollTopEvent = tabClicked, j = tabClicked,
            pictureListEvent = tabClicked, expandLibEvent = tabClicked, expandRequest = tabClicked;

    /** The Library's "all types" button: the name of the current type, for the type selector. */
    public static final MutableLiveData<String> allTabClickEvent = new MutableLiveData<>();
    public static final MutableLiveData<String> allTypesClicked = allTabClickEvent;

    /** The type chosen in the type selector: the index of the Library's type tab. */
    public static final MutableLiveData<Integer> typeSelectEvent = new MutableLiveData<>();
    public static final MutableLiveData<Integer> typeIndexRequest = typeSelectEvent;

    /** Go to a Library tab by name, e.g. "bonus". */
    public static final MutableLiveData<String> tabNavigateEvent = new MutableLiveData<>();
    public static final MutableLiveData<String> navigateRequest = tabNavigateEvent, bonusEvent = tabNavigateEvent;

    /** A long-pressed picture: the recommend cover shows it. */
    public static final MutableLiveData<PictureItem> recommendEvent = new MutableLiveData<>();
    public static final MutableLiveData<PictureItem> tapBus = recommendEvent, longPressBus = recommendEvent,
            animationBus = recommendEvent;

    /** The first visible picture, for the long-press tutorial. */
    public static final MutableLiveData<PictureItem> tutorialEvent = new MutableLiveData<>();
    public static final MutableLiveData<PictureItem> visibleBus = tutorialEvent, exposureBus = tutorialEvent;

    /** A picture changed in the database. */
    public static final MutableLiveData<CBPicture> pictureChanged = new MutableLiveData<>();
    public static final MutableLiveData<CBPicture> pictureUpdate = pictureChanged;

    public static final MutableLiveData<CBPicture> collectEvent = new MutableLiveData<>();
    public static final MutableLiveData<String> adPictureEvent = new MutableLiveData<>();

    public static boolean fromCollection;
    public static boolean collectPending;
    public static String collectKey;
    /** Set when a cell starts opening a picture, with the picture's key. */
    public static boolean pictureOpening;
    public static String openingPictureKey;
    public static boolean reopenFlag;
    public static boolean scrolled;
}
