package unnamed;

import com.lorlebex.antivirus.storage.activity.SocialActivity;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;
import java.util.ArrayList;

/**
 * Off the main thread: for each social app found, its picture and video folders are scanned (the
 * screen's per-app scan methods) and its cache folder listed as junk; the totals go into the
 * screen's static maps and the package name is emitted.
 */
public class SocialScanSource implements FlowableOnSubscribe<String> {
    public final SocialActivity activity;

    public SocialScanSource(SocialActivity activity) {
        this.activity = activity;
    }

    @Override public void subscribe(FlowableEmitter<String> e) {
        for (String pkg : new ArrayList<>(activity.packageNames)) {
            ArrayList<MediaFile> images = new ArrayList<>();
            ArrayList<MediaFile> videos = new ArrayList<>();
            long[] imageSize = new long[1], videoSize = new long[1];
            int[] imageCount = new int[1], videoCount = new int[1];
            scanFolders(pkg, images, videos, imageSize, imageCount, videoSize, videoCount);
            SocialActivity.imageFilesByPackage.put(pkg, images);
            SocialActivity.videoFilesByPackage.put(pkg, videos);
            SocialActivity.imageCounts.put(pkg, imageCount[0]);
            SocialActivity.videoCounts.put(pkg, videoCount[0]);
            SocialActivity.imageSizes.put(pkg, imageSize[0]);
            SocialActivity.videoSizes.put(pkg, videoSize[0]);
            SocialAppItem item = SocialActivity.packageItems.get(pkg);
            if (item != null) {
                item.junkFiles = cacheFiles(pkg);
                item.junkSize = 0;
                for (JunkFile f : item.junkFiles) {
                    item.junkSize += f.size;
                }
                item.otherFiles = item.junkFiles;
                item.otherSize = item.junkSize;
            }
            e.onNext(pkg);
        }
        e.onComplete();
    }

    public void scanFolders(String pkg, ArrayList<MediaFile> i, ArrayList<MediaFile> v, long[] is, int[] ic, long[] vs, int[] vc) {
        switch (pkg) {
            case "com.whatsapp": activity.scanWhatsAppFolders(i, v, is, ic, vs, vc); break;
            case "com.facebook.katana": activity.scanFacebookFolders(i, v, is, ic, vs, vc); break;
            case "com.facebook.orca": activity.scanMessengerFolders(i, v, is, ic, vs, vc); break;
            case "com.twitter.android": activity.scanTwitterFolders(i, v, is, ic, vs, vc); break;
            case "jp.naver.line.android": activity.scanLineFolders(i, v, is, ic, vs, vc); break;
            case "com.tencent.mm": activity.scanWeChatFolders(i, v, is, ic, vs, vc); break;
            case "com.tencent.mobileqq": activity.scanQqFolders(i, v, is, ic, vs, vc); break;
            case "com.sina.weibo": activity.scanWeiboFolders(i, v, is, ic, vs, vc); break;
            case "com.snapchat.android": activity.scanSnapchatFolders(i, v, is, ic, vs, vc); break;
            default: break;
        }
    }

    /** The files of the app's cache folder on the shared storage. */
    public ArrayList<JunkFile> cacheFiles(String pkg) {
        final ArrayList<JunkFile> list = new ArrayList<>();
        File cache = new File(activity.storageRoot + File.separator + "Android" + File.separator + "data" + File.separator + pkg
                + File.separator + "cache");
        StorageWalker.walk(cache, new StorageWalker.Visitor() {
            @Override public boolean visit(File file) {
                list.add(new JunkFile(file.getAbsolutePath(), file.length()));
                return true;
            }
        });
        return list;
    }
}
