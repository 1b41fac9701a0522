/*
 * Keeps a catalogue of content packs keyed by numeric id, with fixed id lists per content type and
 * localized display names and descriptions for each id. The constructor fills the premium-name
 * list, copies it into a snapshot, then calls the abstract registerPack for every built-in id;
 * because this runs inside the superclass constructor, subclass overrides execute before the
 * subclass's own field initializers. Lookups such as findPack, isPackOwned and isPackDownloaded
 * read packsById, which this class creates but never fills itself. syncPackState writes download
 * state back through updatePack, and storage, sorting, files and lock state are left to subclasses
 * through the abstract methods.
 */
package com.ixlevia.photostudio.utils.packs;

import android.content.res.Resources;
import android.net.Uri;

import com.ixlevia.lib.R;
import com.ixlevia.photostudio.core.PhotoStudioApp;
import com.ixlevia.photostudio.data.Pack;
import com.ixlevia.photostudio.utils.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public abstract class BasePackagesStore<P extends Pack, E extends PackInfo> {
    /**
     * Sticker pack ids returned by getPackIds(STICKERS): the first 25 are registered in
     * registerAllPacks with "stickers…" version strings and the remaining 26 with "cdecor…"
     * strings, so decor packs count as stickers here.
     */
    public static final int[] stickerPackIds =
            { 12, 14, 21, 25, 40, 49, 50, 55, 57, 58, 66, 69, 71, 77, 86, 87, 90, 93, 101, 105, 108, 112,
            123, 160, 161,
            78, 79, 80, 81, 84, 88, 92, 96, 106, 107, 110, 114, 115, 125, 126, 129, 131, 132, 133, 157, 162, 181,
            183, 189, 191, 192 };
    /**
     * Font pack ids for getPackIds(FONTS); each is registered with a "fonts…" version string, and
     * 16, 76, 89 and 158 share one description in getPackDescription.
     */
    public static final int[] fontPackIds = { 16, 28, 30, 31, 35, 45, 76, 43, 89, 158 };

    /**
     * Exactly the union of smallTextureIds (7 ids) and backgroundIds (20 ids), 27 in all, so a
     * change to either list must be repeated here for getPackIds(TEXTURES) to stay consistent.
     */
    public static final int[] textureIds = {
    		15, 20, 26, 27, 29, 22, 37, 41, 44, 46, 47, 51, 54, 60, 61, 70, 73, 83, 94, 99, 102, 109, 122, 166, 184, 190, 193
    };
    // small textures
    public static final int[] smallTextureIds = { 15, 20, 26, 27, 29, 60, 61 };
    /**
     * Ids returned by getPackIds(BACKGROUNDS); 22 is registered as "bigtextures1" but still
     * belongs to this group.
     */
    public static final int[] backgroundIds = {
    	22, 37, 41, 44, 46, 47, 51, 54, 70, 73, 83, 94, 99, 102, 109, 122, 166, 184, 190, 193
    };
    /**
     * Only STICKERS, TEXTURES, TEXTURES_SMALL, BACKGROUNDS and FONTS map to id lists in
     * getPackIds; getSupportedContentTypes drops UNKNOWN, FILTERS and FONTS from the order
     * declared here.
     */
    public enum ContentType {
        FILTERS,
        EFFECTS,
        PIP_EFFECTS,
        FRAMES,
        STICKERS,
        TEXTURES,
        TEXTURES_SMALL,
        BACKGROUNDS,
        FONTS,
        BIG_DECOR,
        BRUSH,
        SMART_EFFECTS,
        SEASON,
        WHATS_NEW,
        UNKNOWN,
        EVENT,
        TEXT_STYLES
    }

    /**
     * Pack objects by id; created empty in the constructor and filled through subclass code, and
     * every lookup in this class goes through it.
     */
    protected Hashtable<Integer, P> packsById;
    /**
     * Live list consulted by isPremiumName; it can differ from premiumNamesSnapshot if anything
     * adds to it after construction.
     */
    protected Vector<String> premiumNames;
    /**
     * Nothing in this class adds to it; containsName queries it directly and getAllNames hands out
     * a copy.
     */
    protected Vector<String> allNames;
    /**
     * Copy of premiumNames taken before registerAllPacks runs, so names added during or after
     * registration never reach getPremiumNames.
     */
    protected Vector<String> premiumNamesSnapshot;

    /**
     * The order is fixed: the collections must exist before registerPremiumNames and
     * registerAllPacks call into them, and the snapshot must follow registerPremiumNames so it
     * holds the three default names.
     */
    public BasePackagesStore() {
        // Fields here have no initializers, so this test is true on every construction and the
        // block always runs.
        if (packsById == null) {
            packsById = new Hashtable<>();
            premiumNames = new Vector<>();
            allNames = new Vector<>();
            registerPremiumNames();
            premiumNamesSnapshot = new Vector<>(premiumNames);
            // Calls the overridable registerPack while the subclass is still being built; subclass
            // fields with initializers are not yet assigned at this point.
            registerAllPacks();
        }
    }

    /**
     * Returns null for an id that was never registered; callers such as hasPackNotReady use the
     * result without checking.
     */
    public P findPack(int id) {
        return packsById.get(id);
    }

    public abstract P createPack(int packId, String type, String version);

    /**
     * Linear scan over every stored pack, comparing with the pack's identifier on the left, so a
     * null argument just never matches. With several matches the one returned depends on Hashtable
     * enumeration order, which is unspecified; with none, null is returned.
     */
    public P findPackByIdentifier(Object identifier) {
        Enumeration<P> it = packsById.elements();
        while (it.hasMoreElements()) {
            P p = it.nextElement();
            if (p.getIdentifier().equals(identifier)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Maps an id to a description string resource, with several ids sharing one resource, then
     * resolves it through the caller's Resources.
     */
    public String getPackDescription(Resources res, int packId) {
        int resId;
        switch (packId) {
            case 12:
                resId = R.string.stickers_pack_description;
                break;
            case 14:
                resId = R.string.stickers_pack_2_description;
                break;
            case 15:
                resId = R.string.textures_pack_3_description;
                break;
            case 16:
            case 76:
            case 89:
            case 158:
                resId = R.string.fonts_pack_description;
                break;
            case 20:
                resId = R.string.textures_pack_4_description;
                break;
            case 21:
                resId = R.string.stickers_3_pack_description;
                break;
            case 22:
                resId = R.string.big_textures_pack_description;
                break;
            case 25:
            case 55:
            case 69:
                resId = R.string.stickers_pack_4_description;
                break;
            case 26:
                resId = R.string.textures_pack_5_description;
                break;
            case 27:
                resId = R.string.textures_pack_6_description;
                break;
            case 28:
                resId = R.string.fonts_pack_2_description;
                break;
            case 29:
                resId = R.string.textures_pack_7_description;
                break;
            case 30:
                resId = R.string.fonts_pack_3_description;
                break;
            case 31:
                resId = R.string.fonts_pack_4_description;
                break;
            case 35:
                resId = R.string.cyrillic_fonts_pack_description;
                break;
            case 37:
                resId = R.string.backgrounds_1_descrption;
                break;
            case 40:
                resId = R.string.summer_stickers_description;
                break;
            case 41:
                resId = R.string.backgrounds_2_pack_description;
                break;
            case 43:
                resId = R.string.arabic_fonts_pack_description;
                break;
            case 44:
            case 54:
                resId = R.string.flags_backgrounds_pack_description;
                break;
            case 45:
                resId = R.string.fonts_pack_7_description;
                break;
            case 46:
                resId = R.string.backgrounds_pack_4_description;
                break;
            case 47:
                resId = R.string.backgrounds_pack_5_description;
                break;
            case 49:
                resId = R.string.stickers_pack_6_description;
                break;
            case 50:
                resId = R.string.stickers_pack_7_description;
                break;
            case 51:
                resId = R.string.backgrounds_pack_6_description;
                break;
            case 57:
                resId = R.string.stickers_pack_9_description;
                break;
            case 58:
                resId = R.string.stickers_pack_10_description;
                break;
            case 60:
            case 61:
                resId = R.string.textures_pack_2_description;
                break;
            case 66:
            case 77:
            case 86:
            case 90:
            case 101:
            case 108:
            case 123:
                resId = R.string.amazing_smiles_description;
                break;
            case 70:
            case 73:
            case 83:
            case 94:
            case 99:
            case 102:
            case 109:
            case 122:
            case 166:
            case 184:
            case 190:
            case 193:
                resId = R.string.backgrounds_pack_8_description;
                break;
            case 71:
            case 105:
            case 112:
            case 160:
                resId = R.string.stickers_13_description;
                break;
            case 87:
                resId = R.string.pointers_pack_description;
                break;
            case 93:
            case 161:
                resId = R.string.stickers_18_pack_description;
                break;
            case 191:
                resId = R.string.music_decor_description;
                break;
            // Covers every id without its own case, including all cdecor ids such as 78 and ids
            // that were never registered, so this method never fails on an unknown id.
            default:
                resId = R.string.decor_pack_description;
        }
        return res.getString(resId);
    }

    public abstract List<P> getSortedPacks(ContentType contentType, Comparator<P> comparator);

    public abstract Vector<P> getPacksByIds(List<Integer> ids);

    public abstract Vector<P> getSortedPacksByIds(int[] types, Comparator<P> comparator);

    public abstract Vector<Integer> getPackIdsByFlag(int[] types, boolean reverse);

    /**
     * Abstract hooks for registration; registerPack is called 88 times from registerAllPacks
     * during construction.
     */
    protected abstract void registerPackFull(int packId, String type, String val, boolean isLocked, boolean isNew);

    protected abstract void registerPack(int id, String version, boolean showVersion);

    public abstract void updatePack(P pack);

    public abstract boolean containsPackOfType(int packId, ContentType type);

    /**
     * Exact, case-sensitive match against allNames.
     */
    public boolean containsName(String name) {
        return allNames.contains(name);
    }

    /**
     * Returns true on the first id whose pack is not installed, so an empty array yields false.
     * Every id must be registered, because the pack returned by findPack is used without a null
     * check.
     */
    public boolean hasPackNotReady(int[] packIds) {
        for (int packId : packIds) {
            P p = findPack(packId);
            if (!p.isInstalled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the shared static array itself rather than a copy, so a caller writing into it
     * changes the lists for every store.
     */
    public int[] getPackIds(ContentType contentType) {
        // Any content type without a case below, for example FILTERS, gets this zero-length array
        // instead of null.
        int[] ids = new int[0];
        switch (contentType) {
            case STICKERS:
                ids = stickerPackIds;
                break;
            case TEXTURES:
                ids = textureIds;
                break;
            case TEXTURES_SMALL:
                ids = smallTextureIds;
                break;
            case BACKGROUNDS:
                ids = backgroundIds;
                break;
            case FONTS:
                ids = fontPackIds;
                break;
        }

        return ids;
    }

    public abstract String[] getPackNames(Resources res);

    public abstract int getPackCount(ContentType contentType);

    /**
     * Registers each id of stickerPackIds, textureIds and fontPackIds exactly once: 25 sticker, 26
     * cdecor, 7 small texture, 20 background and 10 font packs, 88 calls in total.
     */
    protected void registerAllPacks() {
        registerPack(12, "stickers1_1", false);
        registerPack(14, "stickers2_1", false);
        registerPack(21, "stickers3", false);
        registerPack(25, "stickers4", false);
        registerPack(40, "stickers5", false);
        // The three calls passing true, for ids 49, 55 and 123, use the same version strings that
        // registerPremiumNames lists as premium.
        registerPack(49, "stickers6", true);
        registerPack(50, "stickers7_2", false);
        registerPack(55, "stickers8", true);
        registerPack(57, "stickers9", false);
        registerPack(58, "stickers10", false);
        registerPack(66, "stickers11", false);
        registerPack(69, "stickers12", false);
        registerPack(71, "stickers13_1", false);
        registerPack(77, "stickers14", false);
        registerPack(86, "stickers15", false);
        registerPack(87, "stickers16", false);
        registerPack(90, "stickers17", false);
        registerPack(93, "stickers18_3", false);
        registerPack(101, "stickers19", false);
        registerPack(105, "stickers20", false);
        registerPack(108, "stickers21", false);
        registerPack(112, "stickers22", false);
        registerPack(123, "stickers23", true);
        registerPack(160, "stickers24", false);
        registerPack(161, "stickers25", false);

        // Decor packs live in stickerPackIds and fall to the default decor description in
        // getPackDescription.
        registerPack(78, "cdecor1", false);
        registerPack(79, "cdecor2", false);
        registerPack(80, "cdecor3", false);
        registerPack(81, "cdecor4", false);
        registerPack(84, "cdecor5", false);
        registerPack(88, "cdecor6", false);
        registerPack(92, "cdecor7", false);
        registerPack(96, "cdecor8", false);
        registerPack(106, "cdecor9", false);
        registerPack(107, "cdecor10", false);
        registerPack(110, "cdecor11", false);
        registerPack(114, "cdecor12", false);
        registerPack(115, "cdecor13", false);
        registerPack(125, "cdecor14", false);
        registerPack(126, "cdecor15", false);
        registerPack(129, "cdecor16", false);
        registerPack(131, "cdecor17", false);
        registerPack(132, "cdecor18", false);
        registerPack(133, "cdecor19", false);
        registerPack(157, "cdecor20", false);
        registerPack(162, "cdecor21", false);
        registerPack(181, "cdecor22", false);
        registerPack(183, "cdecor23", false);
        registerPack(189, "cdecor24_2", false);
        registerPack(191, "cdecor25", false);
        registerPack(192, "cdecor26", false);

        // These seven ids are exactly smallTextureIds.
        registerPack(15, "textures3", false);
        registerPack(20, "textures4", false);
        registerPack(26, "textures5", false);
        registerPack(27, "textures6", false);
        registerPack(29, "textures7", false);
        registerPack(60, "textures8", false);
        registerPack(61, "textures9", false);

        // Together with 54 and 44 below, these ids are exactly backgroundIds.
        registerPack(22, "bigtextures1", false);
        registerPack(37, "backgrounds1_1", false);
        registerPack(41, "backgrounds2", false);
        registerPack(46, "backgrounds4", false);
        registerPack(47, "backgrounds5", false);
        registerPack(51, "backgrounds6", false);
        registerPack(70, "backgrounds8", false);
        registerPack(73, "backgrounds9", false);
        registerPack(83, "backgrounds10", false);
        registerPack(94, "backgrounds11", false);
        registerPack(99, "backgrounds12", false);
        registerPack(102, "backgrounds13", false);
        registerPack(109, "backgrounds14", false);
        registerPack(122, "backgrounds15", false);
        registerPack(166, "backgrounds16", false);
        registerPack(184, "backgrounds17", false);
        registerPack(190, "backgrounds18", false);
        registerPack(193, "backgrounds19", false);

        registerPack(54, "backgrounds7_2", false);
        registerPack(44, "backgrounds3", false);
        // fonts
        registerPack(16, "fonts1_1", false);
        registerPack(28, "fonts2", false);
        registerPack(30, "fonts3", false);
        registerPack(31, "fonts4_1", false);
        registerPack(35, "fonts5", false);
        registerPack(43, "fonts6_2", false);
        registerPack(45, "fonts7", false);
        registerPack(76, "fonts8_1", false);
        registerPack(89, "fonts9", false);
        registerPack(158, "fonts10", false);
    }

    /**
     * Copies the owned flag from the given pack onto the stored pack with the same id and resets
     * download flag and progress on both. If the id is not stored, neither object is changed.
     */
    public void syncPackState(P p) {
        P packState = packsById.get(p.getId());
        if (packState != null) {
            // Both objects are reset so that a caller still holding p sees the same idle state as
            // the stored copy pushed through updatePack.
            packState.setDownloading(false);
            packState.setOwned(p.isOwned());
            packState.setProgress(0);
            // The stored instance, not the argument, is the one handed to updatePack.
            updatePack(packState);
            p.setDownloading(false);
            p.setProgress(0);
        }
    }

    /**
     * Uses the live list, unlike getPremiumNames, which reads the construction-time snapshot.
     */
    public boolean isPremiumName(String packName) {
        return premiumNames.contains(packName);
    }

    public abstract List<P> getPackList(ContentType contentType);

    public abstract boolean isReady();

    public abstract String[] getPackFiles(int packId);

    public abstract List<P> getPacksOfType(ContentType contentType);

    /**
     * Called from the constructor before the snapshot is taken; overriding it changes both
     * isPremiumName and getPremiumNames.
     */
    protected void registerPremiumNames() {
        premiumNames.add("stickers8");
        premiumNames.add("stickers6");
        premiumNames.add("stickers23");
    }

    public abstract int[] getSubPackIds(int packId);

    public abstract boolean isLocked(int pack);

    /**
     * Reads resources through PhotoStudioApp.getContext() rather than a passed Resources, unlike
     * getPackDescription. An unlisted id yields an empty string, not null.
     */
    public String getPackName(int packId) {
        // Needs the application context to be available whenever a name is requested, since no
        // Resources is passed in.
        final Resources resources = PhotoStudioApp.getContext().getResources();
        String name;
        switch (packId) {
            // Negative ids -101, -100 and -99 are not packs: they name special tabs and appear in
            // none of the static id lists.
            case -101:
                name = resources.getString(R.string.my_stickers);
                break;
            case -100:
                name = resources.getString(R.string.favorites);
                break;
            case -99:
                name = resources.getString(R.string.default_tab_text);
                break;
            case 12:
                name = resources.getString(R.string.stickers_pack);
                break;
            case 14:
                name = resources.getString(R.string.stickers_2_pack);
                break;
            case 15:
                name = resources.getString(R.string.textures_holidays_pack);
                break;
            case 16:
                name = resources.getString(R.string.fonts_pack);
                break;
            case 20:
                name = resources.getString(R.string.textures_christmas_pack);
                break;
            case 21:
                name = resources.getString(R.string.stickers_christmas_pack);
                break;
            case 22:
                name = resources.getString(R.string.backgrounds_collage_pack);
                break;
            case 25:
                name = resources.getString(R.string.stickers_romantic_pack);
                break;
            case 26:
                name = resources.getString(R.string.textures_romantic_pack);
                break;
            case 27:
                name = resources.getString(R.string.textures_flowers_pack);
                break;
            case 28:
                name = resources.getString(R.string.fonts_2_pack);
                break;
            case 29:
                name = resources.getString(R.string.textures_art_flowers_pack);
                break;
            case 30:
                name = resources.getString(R.string.fonts_3_pack);
                break;
            case 31:
                name = resources.getString(R.string.fonts_4_pack);
                break;
            case 35:
                name = resources.getString(R.string.fonts_cyrillic_pack);
                break;
            case 37:
                name = resources.getString(R.string.backgrounds_pack);
                break;
            case 40:
                name = resources.getString(R.string.stickers_summer_love_pack);
                break;
            case 41:
                name = resources.getString(R.string.backgrounds_streets_pack);
                break;
            case 43:
                name = resources.getString(R.string.fonts_arabic_pack);
                break;
            case 44:
            case 54:
                name = resources.getString(R.string.backgrounds_flags_pack);
                break;
            case 45:
                name = resources.getString(R.string.fonts_holidays_pack);
                break;
            case 46:
                name = resources.getString(R.string.backgrounds_pack_4_name);
                break;
            case 47:
                name = resources.getString(R.string.backgrounds_pack_5_name);
                break;
            case 49:
                name = resources.getString(R.string.stickers_pack_6_name);
                break;
            case 50:
                name = resources.getString(R.string.stickers_pack_7_name);
                break;
            case 51:
            case 84:
                name = resources.getString(R.string.backgrounds_pack_6_name);
                break;
            case 55:
                name = resources.getString(R.string.stickers_8_pack_name);
                break;
            case 57:
                name = resources.getString(R.string.stickers_pack_9_name);
                break;
            case 58:
                name = resources.getString(R.string.stickers_pack_10_name);
                break;
            case 60:
                name = resources.getString(R.string.textures_pack_8_name);
                break;
            case 61:
                name = resources.getString(R.string.textures_pack_9_name);
                break;
            case 66:
                name = resources.getString(R.string.amazing_smiles_name);
                break;
            case 69:
                name = resources.getString(R.string.stickers_pack_12_name);
                break;
            case 70:
                name = resources.getString(R.string.backgrounds_pack_8_name);
                break;
            case 71:
                name = resources.getString(R.string.stickers_13_name);
                break;
            case 73:
            case 102:
                name = resources.getString(R.string.backgrounds_9_name);
                break;
            case 76:
                // Some names are built from other strings; with a fonts_pack value of "Fonts" this
                // case yields "Fonts 2016", using String.format's default locale.
                name = String.format("%s 2016", resources.getString(R.string.fonts_pack));
                break;
            case 77:
                name = String.format("%s - 2 ", resources.getString(R.string.amazing_smiles_name));
                break;
            case 78:
                name = resources.getString(R.string.romantic);
                break;
            case 79:
                name = resources.getString(R.string.travel);
                break;
            case 80:
                name = resources.getString(R.string.animals);
                break;
            case 81:
                name = resources.getString(R.string.halloween);
                break;
            case 83:
                name = resources.getString(R.string.winter);
                break;
            case 86:
            case 129:
                name = resources.getString(R.string.frames_pack_12_name);
                break;
            case 87:
                name = resources.getString(R.string.pointers_pack_name);
                break;
            case 88:
                name = resources.getString(R.string.cdecor_6_pack_name);
                break;
            case 89:
                name = resources.getString(R.string.fonts_9_pack_name);
                break;
            case 90:
                name = resources.getString(R.string.romantic_smiles);
                break;
            case 92:
                name = resources.getString(R.string.cdecor_pack_7_name);
                break;
            case 93:
                name = resources.getString(R.string.stickers_18_pack);
                break;
            case 94:
                name = resources.getString(R.string.backgrounds_basketball);
                break;
            case 96:
                name = resources.getString(R.string.easter);
                break;
            case 99:
                name = resources.getString(R.string.baseball);
                break;
            case 101:
            case 106:
                name = resources.getString(R.string.summer);
                break;
            case 105:
                name = StringUtil.capitalize(resources.getString(R.string.party));
                break;
            case 107:
                name = resources.getString(R.string.fruits);
                break;
            case 108:
                name = resources.getString(R.string.autumn_stickers);
                break;
            case 109:
                name = resources.getString(R.string.summer_backgrounds);
                break;
            case 110:
                name = resources.getString(R.string.plants);
                break;
            case 112:
                name = resources.getString(R.string.stickers_2_pack);
                break;
            case 114:
                name = resources.getString(R.string.gestures_stickers);
                break;
            case 115:
                name = String.format("%s 2", resources.getString(R.string.halloween));
                break;
            case 122:
                name = resources.getString(R.string.sky_backgrounds);
                break;
            case 123:
                name = String.format("%s - 2", resources.getString(R.string.stickers_pack_6_name));
                break;
            case 125:
                name = String.format("%s - 2017", StringUtil.capitalize(resources.getString(R.string.winter)));
                break;
            case 126:
                name = resources.getString(R.string.winter_kids);
                break;
            case 131:
                name = String.format("2018 %s", resources.getString(R.string.stickers));
                break;
            case 132:
                name = String.format("%s %s", resources.getString(R.string.new_year), resources.getString(R.string.decor));
                break;
            case 133:
                name = resources.getString(R.string.wedding_decor);
                break;
            case 157:
                name = String.format("%s 2", resources.getString(R.string.romantic));
                break;
            case 158:
                name = String.format("%s 2018-1", resources.getString(R.string.fonts_pack));
                break;
            case 160:
                name = String.format("%s %s", resources.getString(R.string.cdecor_6_pack_name), resources.getString(R.string.stickers));
                break;
            case 161:
                name = resources.getString(R.string.stickers_pack_25_name);
                break;
            case 162:
                name = String.format("%s %s", StringUtil.capitalize(resources.getString(R.string.spring)), resources.getString(R.string.decor));
                break;
            case 166:
                name = resources.getString(R.string.inspiration);
                break;
            case 181:
                name = resources.getString(R.string.trails);
                break;
            case 183:
                name = resources.getString(R.string.birth);
                break;
            case 184:
                name = resources.getString(R.string.paper_backgrounds);
                break;
            case 189:
                name = resources.getString(R.string.world_cup_stickers);
                break;
            case 190:
                name = resources.getString(R.string.football_backgrounds);
                break;
            case 191:
                name = resources.getString(R.string.music_decor);
                break;
            case 192:
                name = resources.getString(R.string.kisses_stickers);
                break;
            case 193:
                name = resources.getString(R.string.music_backgrounds);
                break;
            default:
                name = "";
        }

        return name;
    }

    public abstract void reload();

    public abstract String getPackFileName(int packId);

    public abstract int[] getAllPackIds();

    public abstract List<P> getPacksByCategory(int category);

    /**
     * Returns a fresh copy of the snapshot, so callers may change it without affecting
     * isPremiumName or later calls.
     */
    public Vector<String> getPremiumNames() {
        return new Vector<>(premiumNamesSnapshot);
    }

    public abstract Uri getPackUri(int packId);

    /**
     * Copy of allNames; changes to the result do not reach containsName.
     */
    public Vector<String> getAllNames() {
        return new Vector<>(allNames);
    }

    public abstract String getPackPath(int packId);

    /**
     * Builds a new list on each call, keeping declaration order, and drops UNKNOWN, FILTERS and
     * FONTS, leaving 14 of the 17 values.
     */
    public List<ContentType> getSupportedContentTypes() {
        List<ContentType> contentTypeList = new ArrayList<>();
        for (ContentType contentType : ContentType.values()) {
            if (contentType != ContentType.UNKNOWN && contentType != ContentType.FILTERS && contentType != ContentType.FONTS) {
                contentTypeList.add(contentType);
            }
        }
        return contentTypeList;
    }

    public abstract boolean isPackAvailable(int packId);

    public abstract int[] getPackChildren(int packId);

    public abstract E getPackInfo(int packId);

    /**
     * Null-safe: an unregistered id gives false instead of failing, unlike hasPackNotReady.
     */
    public boolean isPackOwned(int packId) {
        P p = findPack(packId);
        return p != null && p.isOwned();
    }

    /**
     * Same null handling as isPackOwned, but reads the installed flag.
     */
    public boolean isPackDownloaded(int id) {
        P pack = findPack(id);
        return pack != null && pack.isInstalled();
    }

    /**
     * Ids 12 and 161 each get their own fixed string; every other id is checked through the
     * abstract containsPackOfType.
     */
    public String getPackKey(int id) {
        switch (id) {
            case 12:
                return "e-m5F801QPo";
            case 161:
                return "yG0w5BwpD84";
            default:
                // Any pack that the subclass reports as STICKERS shares one string, and all other
                // ids get null, so callers must handle a null result.
                return containsPackOfType(id, ContentType.STICKERS) ? "yMpILWXZUYU" : null;
        }
    }

    /**
     * Returns false for every id in this class; only a subclass override can report a pack as
     * enabled.
     */
    public boolean isPackEnabled(int id) {
        return false;
    }
}
