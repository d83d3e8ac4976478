/*
 * Loads the agency schematic from assets and builds a sprite sheet string from two raw resources,
 * which all callers then share. buildSpriteSheetString does the work under a static lock.
 * ensureSpriteString and initialize wrap it in an Observable, and getSpriteString reads the cached
 * result under the same lock.
 */
package com.gallavo.drateza;

import android.content.Context;

import com.gallavo.drateza.models.agency.Agency;
import com.gallavo.drateza.providers.assets.SchematicAssetsProvider;
import com.gallavo.rider.exceptions.spriteSheetExceptions.SpriteSheetStringParseException;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.utils.IOUtils;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

/**
 * Provides the agency schematic and builds the shared sprite sheet string.
 */
@ApplicationScope
public class AgencyManager
{

    /**
     * Cached sheet. It stays null until the first successful build, and after that no raw file is
     * read again.
     */
    private static String spriteString;
    /**
     * Lock that guards both the build and every read of spriteString, so concurrent callers read
     * the files only once.
     */
    private static Object spriteFileReadObject = new Object();

    @Inject
    SchematicAssetsProvider schematicAssetsProvider;

    @Inject
    public AgencyManager() {
    }

    public static Observable<Boolean> ensureSpriteString(Context context, int propertyRawID,  int spriteRawID) {
        try {
            // Observable.just takes a value that is already computed, so the files are read during
            // this call rather than on subscription. Any exception is caught and returned as an
            // error Observable instead of being thrown.
            return Observable.just(buildSpriteSheetString(context, propertyRawID, spriteRawID));
        }
        catch (Exception e) {
            Timber.i("Sprite error (agencyManager)");
            return Observable.error(e);
        }
    }

    public Observable<Boolean> initialize(Context context, int propertyRawID, int spriteRawID)
    {
        return ensureSpriteString(context, propertyRawID, spriteRawID)
            .map(b -> true);
    }

    public Observable<Agency> getAgency() {
        return schematicAssetsProvider.schematicFromAssets();
    }

    public static String getSpriteString() {
        synchronized (spriteFileReadObject) {
            return spriteString;
        }
    }

    public static boolean buildSpriteSheetString(Context context, int propertyRawID, int spriteRawID)
            throws Exception {
        synchronized (spriteFileReadObject) {
            if (spriteString != null) {
                return true;
            } else {
                // The properties file supplies the text placed before and after the sprite file
                // contents, so the sheet is propOne, then the sprite file, then propTwo.
                String properties = IOUtils.readRawFile(context, propertyRawID);
                String propOne = IOUtils.getSpritePropOne(properties);
                String propTwo = IOUtils.getSpritePropTwo(properties);
                String spriteSheet = String.format("%s%s%s", propOne,
                        IOUtils.readRawFile(context, spriteRawID),
                        propTwo);
                if (spriteSheet != null) {
                    Timber.i("Sprite creation success");
                    spriteString = spriteSheet;
                    return true;
                } else {
                    Timber.i("Sprite read error: sprite string == null");
                    throw new SpriteSheetStringParseException();
                }
            }
        }
    }
}
