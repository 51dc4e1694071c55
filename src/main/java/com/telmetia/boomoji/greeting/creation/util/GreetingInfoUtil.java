/*
 * Keeps the greeting catalogue in the ObjectBox store and prepares the files it needs.
 * saveGreetingCatalogue replaces the categories and merges each published greeting into the stored
 * row with the same uid. A row whose resource is not yet unpacked goes through unpack, which calls
 * downloadResource and then unzipFile. Afterwards spiltGreeting reads the shown greetings back
 * from the store and writes their page types. unpackGreetingCatalogue runs the same unpacking for
 * every stored row on an io thread, and the reset methods clear per-greeting voice and frame
 * fields; the synchronized methods share the class lock, so they never interleave.
 */
package com.telmetia.boomoji.greeting.creation.util;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.telmetia.boomoji.greeting.creation.main.model.ActivityModel;
import com.telmetia.boomoji.greeting.creation.model.GreetingCategory;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo_;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/***
 * 问候语的相关下载和解压
 */

public class GreetingInfoUtil {

    // The boxes of the application's store now, not of the store current when the class loaded.
    private static Box<GreetingInfo> greetingInfoBox() {
        return BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class);
    }

    private static Box<GreetingCategory> greetingCategoryBox() {
        return BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingCategory.class);
    }

    private static Box<ActivityModel> activityModelBox() {
        return BooMojiApplication.getInstance().getBoxStore().boxFor(ActivityModel.class);
    }


    /**
     * 把list按照一定的数量拆分为一个二维的list
     */
    public static List<List<GreetingInfo>> splitList(List<GreetingInfo> list, int splitCount) {
        List<List<GreetingInfo>> lists = new ArrayList<>();
        int size = list.size();
        // Ceiling division: 17 items with splitCount 8 give (17 + 7) / 8 = 3 groups holding 8, 8
        // and 1 items. An empty list gives 0 groups and an empty result, and a splitCount of 0
        // throws ArithmeticException.
        int listCount = (size + splitCount - 1) / splitCount;

        for (int i = 0; i < listCount; i++) {
            int startIndex = i * splitCount;
            int endIndex = (i + 1) * splitCount;
            if (endIndex >= size) {
                endIndex = size;
            }
            // subList returns a view backed by the input list, so the groups share its elements
            // and reflect later changes to it.
            List<GreetingInfo> subList = list.subList(startIndex, endIndex);
            lists.add(subList);
        }
        return lists;
    }

    /**
     * 排序下，把日常拆分出来
     * 从数据库中取出活动和日常的greetinginfo，活动的greetingType改为1，
     * 日常的每8条一组，greetingType依次改为2,3,4...
     *
     * @return 返回的列表中可能仅包含活动或日常
     */
    public static List<GreetingInfo> spiltGreeting(List<GreetingInfo> greetingInfoList) {
        List<GreetingInfo> activityTexts = new ArrayList<>();
        List<GreetingInfo> normalTexts = new ArrayList<>();
        // Every stored category is visited and handled by its categoryType: 2 adds activity
        // greetings and 1 adds everyday ones. Any other type contributes nothing.
        List<GreetingCategory> categoryList = greetingCategoryBox().query().build().find();
        List<ActivityModel> activityModels = activityModelBox().getAll();
        for (GreetingCategory category : categoryList) {
            if (category.getCategoryType() == 2) {
                //没有活动数据时跳过
                if (activityModels.size() == 0) continue;
                // Only the first stored ActivityModel is compared, so a type-2 category counts
                // only when its activityId equals that model's uid. Since equals is called on the
                // model's uid, that uid must not be null.
                ActivityModel activityModel = activityModels.get(0);
                if (activityModel.getUid().equals(category.getActivityId())) {
                    // Takes only this category's rows whose isShow is true, in the order the query
                    // returns them.
                    List<GreetingInfo> activityTextList = greetingInfoBox().query().equal(GreetingInfo_.categoryId, category.getUid()).equal(GreetingInfo_.isShow, true).build().find();
                    if (activityTextList.size() > 0) {
                        activityTexts.addAll(activityTextList);
                    }
                }
            }
            if (category.getCategoryType() == 1) {
                List<GreetingInfo> normalTextList = greetingInfoBox().query().equal(GreetingInfo_.categoryId, category.getUid()).equal(GreetingInfo_.isShow, true).build().find();
                if (normalTextList.size() > 0) {
                    normalTexts.addAll(normalTextList);
                }
            }

        }

        //拿到活动的处理下，改为greetingType为1
        List<GreetingInfo> activityTextsResult = new ArrayList<>();
        // Every activity greeting gets type "1", whichever category it came from, and the changed
        // rows are written back in a single put.
        if (activityTexts != null && activityTexts.size() > 0) {
            Iterator<GreetingInfo> iterator = activityTexts.iterator();
            while (iterator.hasNext()) {
                GreetingInfo greetingInfo = iterator.next();
                greetingInfo.setGreetingType("1");
                activityTextsResult.add(greetingInfo);
            }
        }
        if (activityTextsResult != null && activityTextsResult.size() > 0) {
            greetingInfoBox().put(activityTextsResult);
        }
        //对普通问候语进行分组，每8条一组，通过greetingType来区分，去拿
        if (normalTexts != null && normalTexts.size() > 0) {
            // Everyday greetings are cut into pages of 8 and numbered from 2, so 19 greetings
            // become pages 2, 3 and 4 holding 8, 8 and 3 rows. Pages follow the category order, so
            // one category's greetings can span a page boundary.
            List<List<GreetingInfo>> part = splitList(normalTexts, 8);
            List<GreetingInfo> normalTextsResult = new ArrayList<>();
            Iterator<List<GreetingInfo>> partIt = part.iterator();
            int index = 2;
            while (partIt.hasNext()) {
                List<GreetingInfo> partList = partIt.next();
                if (partList != null && partList.size() > 0) {
                    Iterator<GreetingInfo> partListIt = partList.iterator();
                    while (partListIt.hasNext()) {
                        GreetingInfo greetingInfo = partListIt.next();
                        greetingInfo.setGreetingType(String.valueOf(index));
                        normalTextsResult.add(greetingInfo);
                    }
                    // index advances only after a non-empty page, and splitList never yields an
                    // empty one, so page numbers have no gaps.
                    index++;
                }
            }
            if (normalTextsResult != null && normalTextsResult.size() > 0) {
                greetingInfoBox().put(normalTextsResult);
            }
        }
        // The returned list holds the activity greetings first and the everyday ones after them;
        // these are the same objects just stored with their new types.
        activityTexts.addAll(normalTexts);
        return activityTexts;
    }

    /**
     * 根据greetinginfo中url的信息，下载其中的声音，并返回本地地址
     * 下载正确返回的是地址，错误返回的是null
     */
    public static String downloadVoice(GreetingInfo greetingInfo, String greetingFilePath) {
        BoomojiDownloadUtil boomojiDownloadUtil = new BoomojiDownloadUtil();
        Logger.d("==greeting== 下载声音开始 url=" + greetingInfo.getVoiceUrl());
        Logger.d("==greeting== greetinginfo 信息为 " + JSON.toJSONString(greetingInfo));
        // A greeting without a voice url yields null, and nothing is downloaded.
        if (greetingInfo.getVoiceUrl() == null) {
            Logger.d("==greeting== 出错的声音信息为 " + JSON.toJSONString(greetingInfo));
            return null;
        }
        // The file goes into a download folder appended directly to greetingFilePath, so that path
        // needs a trailing separator to act as the parent folder.
        String localUrl = boomojiDownloadUtil.download(greetingInfo.getVoiceUrl(), greetingFilePath + "download/", 0L);
        if (localUrl != null) {
            Logger.d("==greeting== 下载声音完成 localurl=" + localUrl);
            // Only the in-memory object receives the local path; the caller must put the row for
            // it to be stored.
            greetingInfo.setLocalVoicePath(localUrl);
        } else {
            Logger.d("==greeting== 下载声音失败 ");
        }
        return localUrl;
    }


    /**
     * 根据greetinginfo中的信息，下载对应的sticker
     */
    public static String downloadResource(GreetingInfo greetingInfo) {
        BoomojiFileManager fileManager = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext());
        String rawPath = fileManager.getstickerBundlePath();
        BoomojiDownloadUtil util = new BoomojiDownloadUtil();
        Logger.d("==greeting== sticker  " + greetingInfo.getUrl() + " 开始下载");
        // The remote name joins resName, resVersion and gender with underscores and ends in
        // _android, so a new resVersion or gender fetches a different file.
        String resourcename = greetingInfo.getResName() + "_" + greetingInfo.getResVersion() + "_" + greetingInfo.getGender() + "_android";
        // Downloads into the download folder under the sticker bundle path, the root that
        // saveGreetingCatalogue later unzips into. A null result means the download failed and is
        // returned unchanged.
        String localPath = util.downloadAddedZipWithSuffix("http://ugc-us-east-1.cdn.example/srcfile/" + resourcename, rawPath + "/download/", null);
        if (localPath == null) {
            Logger.d("==greeting==  sticker  下载失败 " + localPath);
        }
        return localPath;
    }


    /***
     * 解压 给出查出来的zip文件
     * @param zipPath zip文件
     * @param destPath 从zip中解压出来的地址
     * @param gender 1或2，决定返回的序列帧目录
     * @throws IOException
     */

    public static String unzipFile(String zipPath, String destPath, int gender) throws IOException {

        File zipfile = new File(zipPath);
        File dest = new File(destPath);
        if (!dest.exists()) {
            //文件夹不存在就创建
            dest.mkdirs();
        }

        ZipFile zf = null;
        InputStream in = null;
        OutputStream out = null;
        String zipName = null;
        // sequencePath is the frame folder for the gender. It is set inside the loop only when
        // that folder already exists on disk.
        String sequencePath = null;
        try {
            zf = new ZipFile(zipfile);

            Enumeration enume = zf.entries();
            while (enume.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enume.nextElement();
                String zipEntryName = zipEntry.getName();
                // zipName ends up as the last non-metadata entry seen before the loop stops. Later
                // code uses only its first path segment.
                if (!zipEntryName.startsWith("__MACOSX") && !zipEntryName.endsWith(".DS_Store")) {
                    zipName = zipEntryName;
                }
                //去掉系统自带的文件夹
                if (zipEntryName.endsWith(".DS_Store")) {
                    continue;
                } else if (zipEntryName.endsWith("__MACOSX")) {
                    continue;

                } else if (gender == 1 && zipEntryName.endsWith("_male")) {
                    File sourceFile = new File(destPath, zipEntryName);
                    if (sourceFile.exists()) {
                        sequencePath = sourceFile.getAbsolutePath();
                        Logger.d("==greeting== 资源已存在，无需解压");
                        break;
                    } else {
                        Logger.d("==greeting== 资源不存在，开始解压");
                    }
                } else if (gender == 2 && zipEntryName.endsWith("_female")) {
                    File sourceFile = new File(destPath, zipEntryName);
                    if (sourceFile.exists()) {
                        sequencePath = sourceFile.getAbsolutePath();
                        Logger.d("==greeting== 资源已存在，无需解压");
                        break;
                    } else {
                        Logger.d("==greeting== 资源不存在，开始解压");
                    }
                }
                //跳过会被解压到目标文件夹之外的条目
                if (!new File(destPath + zipEntryName).getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
                    continue;
                }
                //把得到的zipEntry写到destPath下面
                in = zf.getInputStream(zipEntry);
                String filePath = destPath + zipEntryName;
                filePath = filePath.replace("\\*", "/");
                //通过文件路径来新建文件夹
                File file = new File(filePath.substring(0, filePath.lastIndexOf('/')));
                if (!file.exists()) {
                    file.mkdirs();
                }

                //如果这个zipentry是个文件夹，那么不进行处理
                if (new File(filePath).isDirectory()) {
                    in.close();
                    continue;
                } else {
                    out = new FileOutputStream(filePath);
                    byte[] buff = new byte[4096];

                    int len;
                    // Copies in 4096-byte chunks until read returns -1.
                    while ((len = in.read(buff)) >= 0) {
                        out.write(buff, 0, len);
                    }
                    in.close();
                    out.close();
                }
            }
        } catch (Exception e) {
            // Any failure while reading or writing clears both names, so the finally block returns
            // null.
            zipName = null;
            sequencePath = null;
            e.printStackTrace();
        } finally {
            if (zf != null) {
                zf.close();
            }
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            // This return sits in finally, so the method's result always comes from here unless
            // one of the close calls above throws.
            if (zipName == null) {
                return null;
            }
            if (sequencePath == null) {
                // Without an existing frame folder the path is built from the first segment of
                // zipName. For example, entry "hello/frame.png" with destPath "/b" and gender 2
                // gives "/b/hello", then "/b/hello/hello_female".
                sequencePath = zipName.contains("/") ? new File(destPath + "/" + zipName.substring(0, zipName.indexOf("/"))).getAbsolutePath() : new File(destPath + "/" + zipName).getAbsolutePath();
                // name keeps its leading slash, because the substring starts at the last '/', so
                // it can be appended directly.
                String name = sequencePath.substring(sequencePath.lastIndexOf("/"));
                // A gender other than 1 or 2 returns null even when the zip was extracted.
                if (gender == 1) {
                    //男
                    sequencePath = sequencePath + name + "_male";
                } else if (gender == 2) {
                    //女
                    sequencePath = sequencePath + name + "_female";
                } else {
                    //没有
                    return null;
                }
            }
            return sequencePath;
        }
    }

    /**
     * 保存问候语资源: stores the published catalogue. The categories replace the stored ones; each
     * greeting updates the stored row of its uid (which keeps the user's voice, server id and
     * rendered frames; a new resVersion unpacks and renders again) or is added. Every greeting
     * whose resource is not unpacked is downloaded and unzipped for the user's sex, as
     * CreationPresenter does; before the user has a sex the rows are kept without it and
     * unpackGreetingCatalogue unpacks them when the editor saves the gender. spiltGreeting then
     * gives the shown greetings their page types.
     */
    public static synchronized void saveGreetingCatalogue(List<GreetingCategory> categories, List<GreetingInfo> greetings) throws IOException {
        // Categories are wiped and replaced wholesale, so a category missing from the published
        // list disappears. Stored greetings are never removed here.
        greetingCategoryBox().removeAll();
        greetingCategoryBox().put(categories);
        // The sex is read once for the whole call; unpack acts only when it is "1" or "2".
        String sex = BooMojiApplication.getLocalData().getString(Constant.SEX);
        String unzipPath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerBundlePath();
        List<GreetingInfo> result = new ArrayList<>();
        for (GreetingInfo published : greetings) {
            // Matches by uid rather than by box id. The published object itself is stored only for
            // a new greeting; an existing row keeps its id, so the put below updates it.
            GreetingInfo greetingInfo = greetingInfoBox().query().equal(GreetingInfo_.uid, published.getUid()).build().findFirst();
            if (greetingInfo == null) {
                greetingInfo = published;
            } else {
                // A changed resVersion clears localZipPath and sets status 2, which forces the
                // unpack below.
                if (greetingInfo.getResVersion() != published.getResVersion()) {
                    greetingInfo.setLocalZipPath(null);
                    greetingInfo.setStatus(2);
                }
                greetingInfo.setCategoryId(published.getCategoryId());
                greetingInfo.setIcon(published.getIcon());
                greetingInfo.setGender(published.getGender());
                greetingInfo.setShowName(published.getShowName());
                greetingInfo.setResName(published.getResName());
                greetingInfo.setUrl(published.getUrl());
                greetingInfo.setResVersion(published.getResVersion());
                greetingInfo.setLockType(published.getLockType());
                greetingInfo.setLockStatus(published.getLockStatus());
                greetingInfo.setOrder(published.getOrder());
                greetingInfo.setTip(published.getTip());
                greetingInfo.setExtraInfo(published.getExtraInfo());
                greetingInfo.setShow(published.isShow());
            }
            // A row counts as unpacked only while its localZipPath still exists on disk, so
            // deleted frames are fetched and unzipped again.
            boolean unpacked = greetingInfo.getLocalZipPath() != null && new File(greetingInfo.getLocalZipPath()).exists();
            if (!unpacked) {
                unpack(greetingInfo, sex, unzipPath);
            }
            result.add(greetingInfo);
        }
        // All rows are stored in one put before spiltGreeting runs, because spiltGreeting queries
        // the box instead of using result.
        greetingInfoBox().put(result);
        spiltGreeting(result);
    }

    /**
     * Unpacks every stored greeting for the user's sex now, on the io thread. The editor calls it
     * when it saves the gender: the first start's loading stores the catalogue before the user has
     * a sex, and a sex change needs the other sex's resource.
     */
    public static void unpackGreetingCatalogue() {
        // Runs off the caller's thread, and errors are only printed. An IOException from unzipping
        // ends unpackStoredGreetings before its put, so no row from that run is stored.
        Completable.fromAction(GreetingInfoUtil::unpackStoredGreetings)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, Throwable::printStackTrace);
    }

    /**
     * Shares the class lock with saveGreetingCatalogue, so it never runs in the middle of a
     * catalogue save.
     */
    private static synchronized void unpackStoredGreetings() throws IOException {
        String sex = BooMojiApplication.getLocalData().getString(Constant.SEX);
        String unzipPath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerBundlePath();
        List<GreetingInfo> stored = greetingInfoBox().getAll();
        for (GreetingInfo greetingInfo : stored) {
            // Every stored row is downloaded and unzipped again, unpacked or not, since the files
            // on disk may belong to the other sex.
            unpack(greetingInfo, sex, unzipPath);
        }
        greetingInfoBox().put(stored);
    }

    /** Downloads and unzips the greeting's resource for the sex ("1" or "2"; none before the user has one). */
    private static void unpack(GreetingInfo greetingInfo, String sex, String unzipPath) throws IOException {
        // Any other sex value, including null before one is chosen, leaves the greeting untouched.
        if ("1".equals(sex) || "2".equals(sex)) {
            String localZipPath = downloadResource(greetingInfo);
            if (localZipPath != null) {
                // localPath receives the downloaded zip and localZipPath the unzipped frame
                // folder. A failed unzip leaves localZipPath as it was.
                greetingInfo.setLocalPath(localZipPath);
                // sex is "1" or "2" here, so parseInt yields 1 or 2.
                String jsonPath = unzipFile(localZipPath, unzipPath, Integer.parseInt(sex));
                if (jsonPath != null) {
                    greetingInfo.setLocalZipPath(jsonPath);
                }
            }
        }
    }

    /**
     * 把保存下来的greeting相关的数据全部重置
     */
    public static void resetGreetingInfoData() {
        Logger.d("==greeting== resetGreetingInfoData数据被清除");
        Box<GreetingInfo> greetingInfoBox = BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class);
        // Every greeting row is reset, whether or not it has a voice.
        List<GreetingInfo> greetingInfoList = greetingInfoBox.query().build().find();
        if (greetingInfoList.size() > 0) {
            List<GreetingInfo> result = new ArrayList<>();
            Iterator<GreetingInfo> iterator = greetingInfoList.iterator();
            while (iterator.hasNext()) {
                GreetingInfo greetingInfo = iterator.next();
                //恢复到最初始的状态
                greetingInfo.setStatus(2);
                greetingInfo.setGreetingId(null);
                greetingInfo.setVoiceUrl(null);
                greetingInfo.setLocalVoicePath(null);
                greetingInfo.setFirstSequencePath(null);
                greetingInfo.setLocalGifPath(null);
                greetingInfo.setLocalSequencePath(null);
                result.add(greetingInfo);
            }
            greetingInfoBox.put(result);
        }
    }

    /**
     * 当gender或者clothes发生变化时，把保存下来的我的问候语的本地资源数据重置
     */
    public static synchronized void resetMyGreetingsWhenGenderOrClothesChange() {
        Logger.d("==greeting== resetMyGreetingsWhenGenderOrClothesChange数据被清除");
        Box<GreetingInfo> greetingInfoBox = BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class);
        // Only rows whose voiceUrl is not null are touched.
        List<GreetingInfo> greetingInfoList = greetingInfoBox.query().notNull(GreetingInfo_.voiceUrl).build().find();
        if (greetingInfoList.size() > 0) {
            List<GreetingInfo> result = new ArrayList<>();
            Iterator<GreetingInfo> iterator = greetingInfoList.iterator();
            while (iterator.hasNext()) {
                GreetingInfo greetingInfo = iterator.next();
                // Keeps voice url, local voice path and greeting id, and clears only the frame and
                // gif paths. The stored voice can therefore be rendered again after the change.
                greetingInfo.setStatus(2);
                greetingInfo.setFirstSequencePath(null);
                greetingInfo.setLocalGifPath(null);
                greetingInfo.setLocalSequencePath(null);
                result.add(greetingInfo);
            }
            greetingInfoBox.put(result);
        }
    }

}
