/*
 * A pack store built on the base class's packsById, allNames and premiumNames. registerPack picks
 * a pack's content type by checking the STICKERS, TEXTURES and FONTS id lists in turn. It then
 * calls registerPackFull, which stores the pack with its version string as its identifier and
 * records locked names as premium. Queries by type go from getPackIds(type) through findPack and
 * skip ids that have no registered pack. Installed state and child ids come from listing the
 * pack's directory under files/packs. A pack is locked while its name is premium and paid access
 * is not allowed.
 */
package com.ixlevia.photostudio.utils.packs;

import android.content.res.Resources;
import android.net.Uri;

import com.ixlevia.photostudio.core.PhotoStudioApp;
import com.ixlevia.photostudio.data.Pack;
import com.ixlevia.photostudio.utils.AccessManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * The app's packs: those that BasePackagesStore registers, each installed while its folder
 * (files/packs/ID) holds its files, a sticker file being named by its id (1201.png, 1201.svg).
 */
public class PackagesStore extends BasePackagesStore<Pack, PackInfo> {

    @Override
    public Pack createPack(int packId, String type, String version) {
        // Note the order: the version string becomes the pack's identifier, which isLocked and
        // getPackFileName use, and the type is passed last.
        return new Pack(packId, version, type);
    }

    private ContentType typeOf(int packId) {
        // The first list containing the id wins; an id in none of them gets UNKNOWN.
        for (ContentType type : new ContentType[]{ContentType.STICKERS, ContentType.TEXTURES, ContentType.FONTS}) {
            if (containsPackOfType(packId, type)) {
                return type;
            }
        }
        return ContentType.UNKNOWN;
    }

    @Override
    public List<Pack> getSortedPacks(ContentType contentType, Comparator<Pack> comparator) {
        List<Pack> packs = getPacksOfType(contentType);
        // getPacksOfType builds a new Vector on each call, so sorting here leaves the store's own
        // state as it is.
        Collections.sort(packs, comparator);
        return packs;
    }

    @Override
    public Vector<Pack> getPacksByIds(List<Integer> ids) {
        Vector<Pack> packs = new Vector<>();
        for (int id : ids) {
            // Ids with no registered pack are dropped, the order of the rest is kept, and a
            // repeated id gives the pack twice.
            if (findPack(id) != null) {
                packs.add(findPack(id));
            }
        }
        return packs;
    }

    @Override
    public Vector<Pack> getSortedPacksByIds(int[] ids, Comparator<Pack> comparator) {
        Vector<Pack> packs = packsOf(ids);
        Collections.sort(packs, comparator);
        return packs;
    }

    /** The registered packs among the ids, in their order. */
    private Vector<Pack> packsOf(int[] ids) {
        List<Integer> list = new ArrayList<>();
        for (int id : ids) {
            list.add(id);
        }
        return getPacksByIds(list);
    }

    /** The ids of the packs of the given content types (by ordinal), last first when reverse. */
    @Override
    public Vector<Integer> getPackIdsByFlag(int[] types, boolean reverse) {
        Vector<Integer> ids = new Vector<>();
        for (int type : types) {
            // Each entry is a ContentType ordinal, so a value outside values() throws. Packs come
            // grouped in the order the types are given.
            for (Pack pack : getPacksOfType(ContentType.values()[type])) {
                ids.add(pack.getId());
            }
        }
        if (reverse) {
            // The whole combined list is reversed, so the last type's packs come first.
            Collections.reverse(ids);
        }
        return ids;
    }

    @Override
    protected void registerPackFull(int packId, String type, String val, boolean isLocked, boolean isNew) {
        // Registering an id again replaces its Pack. The contains check keeps each premium name in
        // premiumNames only once.
        packsById.put(packId, createPack(packId, type, val));
        allNames.add(val);
        if (isLocked && !premiumNames.contains(val)) {
            premiumNames.add(val);
        }
    }

    @Override
    protected void registerPack(int id, String version, boolean showVersion) {
        // Packs registered this way are neither locked nor new, and their type name comes from
        // typeOf.
        registerPackFull(id, typeOf(id).name(), version, false, false);
    }

    @Override
    public void updatePack(Pack pack) {
        // Puts the pack under its own id, replacing any pack already there.
        packsById.put(pack.getId(), pack);
    }

    @Override
    public boolean containsPackOfType(int packId, ContentType type) {
        // A linear scan of the type's id list.
        for (int id : getPackIds(type)) {
            if (id == packId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String[] getPackNames(Resources res) {
        int[] ids = getAllPackIds();
        String[] names = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Names come in ascending id order, matching getAllPackIds.
            names[i] = getPackName(ids[i]);
        }
        return names;
    }

    @Override
    public int getPackCount(ContentType contentType) {
        return getPacksOfType(contentType).size();
    }

    /** The installed packs of the type. */
    @Override
    public List<Pack> getPackList(ContentType contentType) {
        List<Pack> packs = getPacksOfType(contentType);
        // Going backwards means a removal never shifts an index that has not been visited yet.
        // Each isInstalled call lists the pack's directory.
        for (int i = packs.size() - 1; i >= 0; i--) {
            if (!packs.get(i).isInstalled()) {
                packs.remove(i);
            }
        }
        return packs;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String[] getPackFiles(int packId) {
        // list returns null when the directory is missing, so a pack that was never unpacked reads
        // as having no files and is not installed. Sorting gives a stable order.
        String[] files = new File(getPackPath(packId)).list();
        if (files == null) {
            return new String[0];
        }
        Arrays.sort(files);
        return files;
    }

    @Override
    public List<Pack> getPacksOfType(ContentType contentType) {
        return packsOf(getPackIds(contentType));
    }

    @Override
    public int[] getSubPackIds(int packId) {
        return new int[0];
    }

    /** A premium pack is locked while it is not paid. */
    @Override
    public boolean isLocked(int pack) {
        Pack p = findPack(pack);
        // An id with no registered pack is never locked.
        return p != null && isPremiumName(p.getIdentifier()) && !AccessManager.getInstance().isAllowed();
    }

    /** Registers every pack anew, so owned and download state start over. */
    @Override
    public void reload() {
        // premiumNames is not cleared, so names marked premium earlier stay premium after the
        // reload.
        packsById.clear();
        allNames.clear();
        registerAllPacks();
    }

    @Override
    public String getPackFileName(int packId) {
        // The id must be registered; otherwise findPack returns null and this throws.
        return findPack(packId).getIdentifier() + ".zip";
    }

    @Override
    public int[] getAllPackIds() {
        // The keys are copied out and then sorted ascending.
        int[] ids = new int[packsById.size()];
        int i = 0;
        for (int id : packsById.keySet()) {
            ids[i++] = id;
        }
        Arrays.sort(ids);
        return ids;
    }

    @Override
    public List<Pack> getPacksByCategory(int category) {
        return getPacksOfType(ContentType.values()[category]);
    }

    @Override
    public Uri getPackUri(int packId) {
        return Uri.fromFile(new File(getPackPath(packId)));
    }

    @Override
    public String getPackPath(int packId) {
        // Example: pack 12 lives in <filesDir>/packs/12.
        return new File(PhotoStudioApp.getContext().getFilesDir(), "packs/" + packId).getPath();
    }

    @Override
    public boolean isPackAvailable(int packId) {
        // A pack is available only when it is downloaded and not locked.
        return isPackDownloaded(packId) && !isLocked(packId);
    }

    /** The ids of the pack's items: its file names before the extension. */
    @Override
    public int[] getPackChildren(int packId) {
        String[] files = getPackFiles(packId);
        int[] ids = new int[files.length];
        for (int i = 0; i < files.length; i++) {
            // Example: 1201.png gives 1201, and with 1201.svg beside it 1201 appears twice. A name
            // with no dot, or with a non-numeric stem, throws.
            ids[i] = Integer.parseInt(files[i].substring(0, files[i].indexOf('.')));
        }
        return ids;
    }

    @Override
    public PackInfo getPackInfo(int packId) {
        // The description is resolved from the application's resources.
        Resources res = PhotoStudioApp.getContext().getResources();
        return new PackInfo(packId, getPackName(packId), getPackDescription(res, packId));
    }
}
