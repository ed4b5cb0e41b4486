/*
 * Resolves which ad network ("channel") and which ad-unit id to use for a request, from the ad
 * configuration held by AdSdkManager, and wraps the result in a QfqAdInfo. loadAdInfo is the main
 * entry: it tries a position's united ids, then the position's weighted channel table, then
 * platform-wide united ids, and finally the global priority list. Channels are chosen either from
 * a stored ordered sequence (getNextPriorityChannel) or by weighted random draw (pickWeightedKey).
 * A comma-separated id list is reduced to one id by an index stored per channel and type. Counters
 * are persisted through AdTimeUtil and MMKV, so results depend on earlier calls as well as the
 * current config.
 */
package app.util;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.tencent.mmkv.MMKV;

import app.ads.core.AdSdkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.adsdk.client.tool.model.QfqAdConfig;
import app.adsdk.client.tool.model.QfqAdInfo;

/**
 * 广告加载工具类
 */
public class AdLoader {

    /**
     * 从渠道轮训id中获取一个广告ID
     */
    public static QfqAdInfo getAdInfoFromPlatform(String channel, int type) {
        // Stays null when no platform entry matches the channel or the type code is not one of 0
        // to 5, and the caller gets null back.
        QfqAdInfo adInfo = null;

        // The config itself is not null-checked here, so callers must make sure AdSdkManager
        // already holds a config.
        QfqAdConfig.PlatformBean platformBean = null;
        /**
         * 查找平台
         */
        if (AdSdkManager.getInstance().getAdConfig().getPlatform() != null && AdSdkManager.getInstance().getAdConfig().getPlatform().size() > 0) {
            // Takes the first platform whose channel equals the argument; later duplicates are
            // ignored.
            for (QfqAdConfig.PlatformBean platform : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
                if (platform.getChannel().equals(channel)) {
                    platformBean = platform;
                    break;
                }
            }
        }

        if (platformBean != null) {
            // Ad type codes used throughout this class: 0 feed, 1 splash, 2 banner, 3 interaction,
            // 4 reward, 5 fullscreen. Each case picks that type's id list and render type from the
            // platform entry.
            switch (type) {
                case 0:
                    // pickIdByIndex may return null for an empty id list; a QfqAdInfo is still
                    // built, carrying a null id.
                    adInfo = new QfqAdInfo(pickIdByIndex(channel, platformBean.getFeed(), type), channel, platformBean.getFeedRenderType());
                    break;
                case 1:
                    adInfo = new QfqAdInfo(pickIdByIndex(channel, platformBean.getSplash(), type), channel, platformBean.getSplashRenderType());
                    break;
                case 4:
                    adInfo = new QfqAdInfo(pickIdByIndex(channel, platformBean.getReward(), type), channel, platformBean.getRewardRenderType());
                    break;
                case 2:
                    adInfo = new QfqAdInfo(pickIdByIndex(channel, platformBean.getBanner(), type), channel, platformBean.getBannerRenderType());
                    break;
                case 3:
                    adInfo = new QfqAdInfo(pickIdByIndex(channel, platformBean.getInteraction(), type), channel, platformBean.getInteractionRenderType());
                    break;
                case 5:
                    adInfo = new QfqAdInfo(pickIdByIndex(channel, platformBean.getFullscreen(), type), channel, platformBean.getFullscreenRenderType());
                    break;
                default:
            }
        }
        return adInfo;
    }


    /**
     * 根据渠道加载广告信息
     */
    public static QfqAdInfo getAdInfoByChannel(QfqAdConfig.PositionBean position, String channel, int type) {

        // Returns null for any channel not listed below, or when the chosen id list is empty;
        // channel must be non-null because equals is called on it.
        QfqAdInfo adInfo = null;
        String channelId = null;
        int renderType = 0;

        if (channel.equals("csj")) {
            channelId = pickIdByIndex(channel, position.getCsj(), type);
            renderType = position.getCsjRenderType();
        } else if (channel.equals("gdt")) {
            channelId = pickIdByIndex(channel, position.getGdt(), type);
            renderType = position.getGdtRenderType();
        } else if (channel.equals("dk")) {
            // The "dk" branch has no render type on the position, so renderType stays 0 for it.
            channelId = pickIdByIndex(channel, position.getDk(), type);
        } else if (channel.equals("official")) {
            channelId = pickIdByIndex(channel, position.getOfficial(), type);
            renderType = position.getOfficialRenderType();
        } else if (channel.equals("ks")) {
            channelId = pickIdByIndex(channel, position.getKs(), type);
            renderType = position.getKsRenderType();
        } else if (channel.equals("ow")) {
            channelId = pickIdByIndex(channel, position.getOw(), type);
            renderType = position.getOwRenderType();
        }

        // Board name, board token and description are copied only when non-empty, so an empty
        // config value never overwrites what QfqAdInfo holds by default.
        if (channelId != null) {
            adInfo = new QfqAdInfo(channelId, channel, renderType);
            if (!AdUtils.isEmpty(position.getBoardName())) {
                adInfo.setAdModuleName(position.getBoardName());
            }

            if (!AdUtils.isEmpty(position.getBoardToken())) {
                adInfo.setAdModule(position.getBoardToken());
            }

            if (!AdUtils.isEmpty(position.getDesc())) {
                adInfo.setDesc(position.getDesc());
            }
        }

        return adInfo;
    }


    /**
     * 根据广告按类型加载广告信息
     */
    public static QfqAdInfo getAdInfoByPriority(int type) {
        // Returns null when the config has no priority entry for this type or no channel can be
        // chosen.
        QfqAdInfo adInfo = null;
        QfqAdConfig.PriorityBean priorityBean = findPriorityBean(AdSdkManager.getInstance().getAdConfig().getPriority(), type);
        if (priorityBean != null) {

            //先取新概念的，按顺序
            String channel = getNextPriorityChannel(priorityBean, "type" + type);

            // Once the ordered sequence is used up, or absent, the channel comes from a weighted
            // random draw over the priority weights.
            if (channel == null) {
                //再取原始概念
                HashMap<String, String> maps = buildPriorityMap(priorityBean);
                channel = pickWeightedKey(maps);
            }

            // Guards against both a missing channel and an empty string; the chosen channel then
            // resolves its id from the platform entries, not from any position.
            if (channel != null && !channel.equals("")) {

                //从已有渠道取一个
                adInfo = getAdInfoFromPlatform(channel, type);

            }
        }

        return adInfo;

    }

    /**
     * 根据广告位置编号加载广告信息
     */
    public static QfqAdInfo getAdInfoByPosition(String positionCode, String channel, int type) {
        QfqAdInfo adInfo = null;
        // Looks up the position by code; when found, ids come from that position for the given
        // channel, otherwise from the platform entry for the channel.
        QfqAdConfig.PositionBean positionBean = findPositionBean(AdSdkManager.getInstance().getAdConfig().getPosition(), positionCode);
        if (positionBean != null) {
            adInfo = getAdInfoByChannel(positionBean, channel, type);
        } else {
            //如果获取不到对应广告位置的code的广告配置信息，则直接走平台id配置
            adInfo = getAdInfoFromPlatform(channel, type);
        }
        return adInfo;
    }


    /**
     * 加载广告信息
     */
    public static QfqAdInfo loadAdInfo(String positionCode, int type) {
        QfqAdInfo adInfo = null;
        // Without a loaded config no lookup is possible, so the method returns null before
        // touching any list.
        if (null == AdSdkManager.getInstance().getAdConfig()) {
            return adInfo;
        }
        QfqAdConfig.PositionBean positionBean = findPositionBean(AdSdkManager.getInstance().getAdConfig().getPosition(), positionCode);
        if (positionBean != null) {

            // For a known position the order is: top_un united id if enabled, then csj_un united
            // id if enabled, otherwise the position's weighted channel table. checkAdType returns
            // true for any input, so the enable flags alone decide.
            if (checkAdType(type, "top_un") && positionBean.getTop_unEnable() > 0) {
                // getUnitedAdInfo can return null for an empty id, and in this branch no further
                // fallback is tried.
                adInfo = getUnitedAdInfo(positionBean, "top_un");

            } else if (checkAdType(type, "csj_un") && positionBean.getCsj_unEnable() > 0) {
                adInfo = getUnitedAdInfo(positionBean, "csj_un");

            } else {
                // Reached when both united flags are zero or below.
                adInfo = getPriorityAdInfo(positionBean, type);
            }

        } else {
            //如果获取不到对应广告位置的code的广告配置信息，则直接走平台id配置
            if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getTop_unEnable() != null) {

                //都获取不到广告配置，走平台的聚合广告配置
                if (checkAdType(type, "top_un") &&
                        isEnabledForType(type, AdSdkManager.getInstance().getAdConfig().getTop_unEnable())) {
                    // Uses the top_un platform entry's id for this type, or null if that entry or
                    // id is missing.
                    adInfo = getFallbackAdInfo(type, "top_un");
                }

            } else if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getCsj_unEnable() != null) {

                if (checkAdType(type, "csj_un") &&
                        isEnabledForType(type, AdSdkManager.getInstance().getAdConfig().getCsj_unEnable())) {
                    adInfo = getFallbackAdInfo(type, "csj_un");
                }

            }

            // Any path above that produced nothing ends in the global priority lookup, so an
            // unknown position can still yield an ad.
            if (adInfo == null)
                adInfo = getAdInfoByPriority(type);

        }
        return adInfo;
    }

    /**
     * 根据广告位置和广告类型，加载广告
     */
    public static QfqAdInfo getPriorityAdInfo(QfqAdConfig.PositionBean positionBean, int type) {

        QfqAdInfo adInfo;

        // Per-position weight table; when absent the global priority config is used instead (else
        // branch below).
        QfqAdConfig.PriorityBean priority2020Bean = positionBean.getPriority2020();

        if (priority2020Bean != null) {

            //从已有渠道取一个
            HashMap<String, String> maps = buildPriorityMap(priority2020Bean);
            // Returns null only when the weight map is empty, i.e. every weight is negative.
            String channel = pickWeightedKey(maps);

            String channelId = null;
            int renderType = 0;
            // Maps the drawn channel to the position's own id list. "dk" and "to" have no entry
            // here, so their channelId stays null.
            if (channel != null) {
                if (channel.equals("csj")) {
                    channelId = pickIdByIndex(channel, positionBean.getCsj(), type);
                    renderType = positionBean.getCsjRenderType();
                } else if (channel.equals("gdt")) {
                    channelId = pickIdByIndex(channel, positionBean.getGdt(), type);
                    renderType = positionBean.getGdtRenderType();
                } else if (channel.equals("official")) {
                    channelId = pickIdByIndex(channel, positionBean.getOfficial(), type);
                    renderType = positionBean.getOfficialRenderType();
                } else if (channel.equals("ks")) {
                    channelId = pickIdByIndex(channel, positionBean.getKs(), type);
                    renderType = positionBean.getKsRenderType();
                } else if (channel.equals("ow")) {
                    channelId = pickIdByIndex(channel, positionBean.getOw(), type);
                    renderType = positionBean.getOwRenderType();
                }
            }

            //渠道对应的广告id为空时，直接走到平台配置取
            if (channel != null && channel.equals("dk")) {
                adInfo = new QfqAdInfo(channelId, channel, renderType);
            } else if (channel != null && channel.equals("to")) {
                adInfo = new QfqAdInfo(channelId, channel, renderType);
            } else if (channelId == null) {
                adInfo = getAdInfoFromPlatform(channel, type);
            } else {
                adInfo = new QfqAdInfo(channelId, channel, renderType);
            }

        } else {
            //都获取不到广告配置，走平台优先级配置
            adInfo = getAdInfoByPriority(type);
        }

        // Token and description are applied only when the board name is non-empty; a position with
        // a token but no board name leaves the token unset.
        if (!AdUtils.isEmpty(positionBean.getBoardName()) && adInfo != null) {

            if (!AdUtils.isEmpty(positionBean.getBoardName())) {
                adInfo.setAdModuleName(positionBean.getBoardName());
            }

            if (!AdUtils.isEmpty(positionBean.getBoardToken())) {
                adInfo.setAdModule(positionBean.getBoardToken());
            }
            if (!AdUtils.isEmpty(positionBean.getDesc())) {
                adInfo.setDesc(positionBean.getDesc());
            }
        }

        return adInfo;
    }


    /**
     * 返回广告位置编号对应的广告配置的位置
     */
    public static QfqAdConfig.PositionBean findPositionBean(List<QfqAdConfig.PositionBean> positionList, String positionCode) {
        // Returns the first position whose code equals positionCode, or null for a null or empty
        // list or no match.
        QfqAdConfig.PositionBean retPosition = null;
        if (positionList != null && positionList.size() > 0) {
            for (QfqAdConfig.PositionBean position : positionList) {
                if (position.getCode().equals(positionCode)) {
                    retPosition = position;
                    break;
                }
            }
        }
        return retPosition;
    }

    /**
     * 返回指定广告类型对应的优先级配置信息
     */
    public static QfqAdConfig.PriorityBean findPriorityBean(List<QfqAdConfig.PriorityBean> priorityBeans, int type) {
        // Returns the first priority entry whose type equals the argument, or null when the list
        // is null, empty or has no match.
        QfqAdConfig.PriorityBean retPriority = null;
        if (priorityBeans != null && priorityBeans.size() > 0) {
            for (QfqAdConfig.PriorityBean priority : priorityBeans) {
                if (priority.getType() == type) {
                    retPriority = priority;
                    break;
                }
            }
        }
        return retPriority;
    }

    /**
     * 返回渠道对应的AppKey
     */
    public static String getAppKeyByChannel(String channel) {
        // First matching platform wins; null when the config, its platform list or a matching
        // channel is missing.
        String appKey = null;
        if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getPlatform() != null) {
            if (AdSdkManager.getInstance().getAdConfig().getPlatform().size() > 0) {
                for (QfqAdConfig.PlatformBean banner : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
                    if (banner.getChannel().equals(channel)) {
                        appKey = banner.getAppKey();
                        break;
                    }
                }
            }
        }
        return appKey;
    }

    /**
     * 返回渠道对应的平台id
     */
    public static String getIdByChannel(String channel) {
        // Same lookup as getAppKeyByChannel but returns the platform's id field.
        String id = null;
        if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getPlatform() != null) {
            if (AdSdkManager.getInstance().getAdConfig().getPlatform().size() > 0) {
                for (QfqAdConfig.PlatformBean platform : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
                    if (platform.getChannel().equals(channel)) {
                        id = platform.getId();
                        break;
                    }
                }
            }
        }
        return id;
    }

    /**
     * 返回广告位置在指定渠道下的创意样式，按配置的比例随机决定是否使用
     */
    public static int getOriginalityStyle(String positionCode, String channel) {
        // The config is dereferenced without a null check, so this needs a loaded config.
        QfqAdConfig.PositionBean positionBean = findPositionBean(AdSdkManager.getInstance().getAdConfig().getPosition(), positionCode);
        int style = 0;
        // Unknown channels get ratio 0 and therefore style 0.
        if (positionBean != null && channel != null) {
            int channelStyle;
            int ratio;
            if (channel.equals("csj")) {
                channelStyle = positionBean.getOriginalities().getCsjStyle();
                ratio = positionBean.getOriginalities().getCsj();
            } else if (channel.equals("gdt")) {
                channelStyle = positionBean.getOriginalities().getGdtStyle();
                ratio = positionBean.getOriginalities().getGdt();
            } else if (channel.equals("dk")) {
                channelStyle = positionBean.getOriginalities().getDkStyle();
                ratio = positionBean.getOriginalities().getDk();
            } else if (channel.equals("official")) {
                channelStyle = positionBean.getOriginalities().getOfficialStyle();
                ratio = positionBean.getOriginalities().getOfficial();
            } else if (channel.equals("to")) {
                channelStyle = positionBean.getOriginalities().getToStyle();
                ratio = positionBean.getOriginalities().getTo();
            } else if (channel.equals("ks")) {
                channelStyle = positionBean.getOriginalities().getKsStyle();
                ratio = positionBean.getOriginalities().getKs();
            } else if (channel.equals("ow")) {
                channelStyle = positionBean.getOriginalities().getOwStyle();
                ratio = positionBean.getOriginalities().getOw();
            } else {
                ratio = 0;
                channelStyle = 0;
            }

            //比例为百分比，随机数小于比例时使用该样式
            if (ratio > 0) {
                // random is an integer 0 to 99. With ratio 30 the style is returned when random is
                // 0 to 29, about 30% of calls; ratio 100 or more always returns it.
                int random = (int) (Math.random() * 100.0);
                if (ratio > random) {
                    style = channelStyle;
                }
            }
        }
        return style;
    }

    /**
     * Returns whether the united config enables the given ad type (flag above 0); codes outside 0
     * to 5 return false. enable must be non-null.
     */
    public static boolean isEnabledForType(int type, QfqAdConfig.UnitedEnable enable) {
        boolean isEnable = false;
        switch (type) {
            case 0:
                isEnable = enable.getFeedEnable() > 0;
                break;
            case 1:
                isEnable = enable.getSplashEnable() > 0;
                break;
            case 2:
                isEnable = enable.getBannerEnable() > 0;
                break;
            case 3:
                isEnable = enable.getInteractionEnable() > 0;
                break;
            case 4:
                isEnable = enable.getRewardEnable() > 0;
                break;
            case 5:
                isEnable = enable.getFullscreenEnable() > 0;
                break;
            default:
                break;
        }
        return isEnable;
    }

    /**
     * 构建渠道权重表
     */
    public static HashMap<String, String> buildPriorityMap(QfqAdConfig.PriorityBean priorityBean) {
        // Builds channel to weight (as decimal strings) for pickWeightedKey.
        HashMap<String, String> maps = new HashMap<>();
        // Default mode: when no weight is positive, every channel whose weight is exactly 0 gets
        // weight "10" and negative weights stay excluded. Example: csj=0, gdt=-1, rest 0 gives six
        // channels at 10 and no gdt.
        if (priorityBean.getCsj() <= 0 && priorityBean.getGdt() <= 0 && priorityBean.getDk() <= 0 && priorityBean.getOfficial() <= 0 && priorityBean.getTo() <= 0 && priorityBean.getKs() <= 0 && priorityBean.getOw() <= 0) {
            //如果都不大于0，则使用默认配置
            if (priorityBean.getCsj() >= 0) {
                maps.put("csj", "10");
            }
            if (priorityBean.getGdt() >= 0) {
                maps.put("gdt", "10");
            }
            if (priorityBean.getDk() >= 0) {
                maps.put("dk", "10");
            }
            if (priorityBean.getOfficial() >= 0) {
                maps.put("official", "10");
            }
            if (priorityBean.getTo() >= 0) {
                maps.put("to", "10");
            }
            if (priorityBean.getKs() >= 0) {
                maps.put("ks", "10");
            }
            if (priorityBean.getOw() >= 0) {
                maps.put("ow", "10");
            }
        } else {
            // Normal mode: only positive weights are kept, so a 0 or negative weight drops the
            // channel entirely.
            if (priorityBean.getCsj() > 0) {
                maps.put("csj", "" + priorityBean.getCsj());
            }

            if (priorityBean.getGdt() > 0) {
                maps.put("gdt", "" + priorityBean.getGdt());
            }

            if (priorityBean.getDk() > 0) {
                maps.put("dk", "" + priorityBean.getDk());
            }
            if (priorityBean.getOfficial() > 0) {
                maps.put("official", "" + priorityBean.getOfficial());
            }

            if (priorityBean.getTo() > 0) {
                maps.put("to", "" + priorityBean.getTo());
            }

            if (priorityBean.getKs() > 0) {
                maps.put("ks", "" + priorityBean.getKs());
            }

            if (priorityBean.getOw() > 0) {
                maps.put("ow", "" + priorityBean.getOw());
            }
        }
        return maps;
    }

    /**
     * Maps a numeric channel code from the newPriority array to a channel name. These codes differ
     * from the ad type codes: 1 official, 2 csj, 3 gdt, 4 dk, 5 to, 8 ks, 10 ow; any other returns
     * null.
     */
    public static String getChannelByType(int type) {
        String channel = null;
        switch (type) {
            case 1:
                channel = "official";
                break;
            case 2:
                channel = "csj";
                break;
            case 3:
                channel = "gdt";
                break;
            case 4:
                channel = "dk";
                break;
            case 5:
                channel = "to";
                break;
            case 8:
                channel = "ks";
                break;
            case 10:
                channel = "ow";
                break;
            default:
                break;
        }
        return channel;
    }

    /**
     * Reads a stored position under key type (e.g. "type4"), returns the channel at that position
     * in newPriority and stores position+1. Example: newPriority [2,3] gives csj, then gdt, then
     * null once the counter reaches 2, and after that the counter is no longer advanced.
     */
    public static String getNextPriorityChannel(QfqAdConfig.PriorityBean priorityBean, String type) {

        String channel = null;
        if (priorityBean.getNewPriority() != null && priorityBean.getNewPriority().length > 0) {
            int newPriorityMax = priorityBean.getNewPriority().length;
            int newPriorityType = AdTimeUtil.getIntValue(type);
            if (newPriorityType < newPriorityMax) {
                // An unmapped code still advances the counter, so that call returns null and the
                // next call moves on to the following entry.
                channel = getChannelByType(priorityBean.getNewPriority()[newPriorityType]);
                AdTimeUtil.saveInt(type, newPriorityType + 1);
            }
        }

        return channel;
    }


    /**
     * 按权重获取key
     */
    public static String pickWeightedKey(Map<String, String> weightedMap) {
        // Returns null for an empty map. Values must parse as integers or Integer.valueOf throws
        // NumberFormatException.
        String channel = null;
        if (weightedMap.size() > 0) {
            Set<String> keys = weightedMap.keySet();
            List<String> weightedArray = new ArrayList<>();
            for (String key : keys) {
                int weight = Integer.valueOf(weightedMap.get(key));
                // The loop runs weight+1 times, so each key appears weight+1 times. Example: csj
                // "10", gdt "5" gives 11 + 6 = 17 entries, so csj is drawn with chance 11/17.
                for (int index = 0; index <= weight; index++) {
                    weightedArray.add(key);
                }
            }
            // Uniform draw over the expanded list turns the repeat counts into selection
            // probabilities.
            channel = weightedArray.get(new Random().nextInt(weightedArray.size()));
        }
        return channel;
    }

    /**
     * 根据广告的InfoId和Channel，按轮询规则返回一个InfoId
     */
    public static String pickIdByIndex(String channel, String adIds, int type) {

        // Empty or null id string yields null, which callers treat as "no id for this channel".
        if (AdUtils.isEmpty(adIds))
            return null;

        // A single id (no comma) is returned unchanged without reading any stored index.
        if (!adIds.contains(",")) {
            return adIds;
        } else {
            String ret = null;
            List<String> idArray = Arrays.asList(adIds.split(","));

            if (idArray != null && idArray.size() > 0) {

                //上次请求的编号
                int id = getOprCount(channel, type);

                if (id < 0)
                    id = 0;

                // An index past the end is clamped to the last id, so for "a,b,c" an index of 5
                // returns "c" instead of throwing.
                if (id >= idArray.size()) {
                    ret = idArray.get(idArray.size() - 1);
                } else {
                    ret = idArray.get(id);
                }
            }
            return ret;
        }
    }

    /**
     * 最新一次请求的轮训id
     */
    public static int getOprCount(String channel, int type) {

        if (AdUtils.isEmpty(channel))
            return 0;

        // Key combines channel and type without a separator, e.g. "opr_csj4"; AdTimeUtil supplies
        // the stored value.
        String key = "opr_" + channel + type;
        return AdTimeUtil.getIntValue(key);
    }

    /**
     * 随机获取一个其他渠道
     */
    public static String pickRandomChannel(String channel) {
        // Returns null for an empty channel or when no other eligible channel exists, so
        // pickRandomItem never receives an empty list from here.
        if (AdUtils.isEmpty(channel))
            return null;
        List<String> channels = getOtherChannels(channel);
        if (channels.size() == 0)
            return null;
        String result = pickRandomItem(channels);
        return result;
    }

    /**
     * 除对应channel外的其他渠道
     */
    public static List<String> getOtherChannels(String channel) {
        List<String> cas = new ArrayList<>();
        if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getPlatform() != null
                && AdSdkManager.getInstance().getAdConfig().getPlatform().size() > 0) {
            // Skips the given channel and keeps only csj, ks and gdt platforms. A channel listed
            // twice in the platform config is added twice, doubling its chance in pickRandomItem.
            for (QfqAdConfig.PlatformBean platformBean : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
                if (platformBean.getChannel().equals(channel)) {
                    continue;
                }

                //只取穿山甲、快手和广点通渠道
                if (platformBean.getChannel().equals("csj")
                        || platformBean.getChannel().equals("ks")
                        || platformBean.getChannel().equals("gdt")) {
                    cas.add(platformBean.getChannel());
                }
            }
        }
        return cas;
    }


    /**
     * 随机取一个渠道
     */
    public static String pickRandomItem(List<String> channels) {
        String channel = null;
        // A single-item list is returned directly. An empty list would reach Random.nextInt(0),
        // which throws IllegalArgumentException, so callers must pass a non-empty list.
        if (channels.size() == 1) {
            channel = channels.get(0);
        } else {
            int index = new Random().nextInt(channels.size());
            if (index < channels.size()) {
                channel = channels.get(index);
            }
        }

        return channel;
    }


    /**
     * 获取联盟广告配置
     */
    public static QfqAdInfo getUnitedAdInfo(QfqAdConfig.PositionBean position, String pName) {

        // Only "top_un" and "csj_un" have ids on a position; any other name leaves channelId null
        // and the method returns null.
        if (AdUtils.isEmpty(pName))
            return null;

        String channelId = null;
        if (pName.equals("top_un")) {
            channelId = position.getTop_un();
        } else if (pName.equals("csj_un")) {
            channelId = position.getCsj_un();
        }

        QfqAdInfo adInfo = null;
        if (!AdUtils.isEmpty(channelId)) {
            // United ads always use render type 0 and carry pName as their channel.
            adInfo = new QfqAdInfo(channelId, pName, 0);
            if (!AdUtils.isEmpty(position.getBoardName())) {
                adInfo.setAdModuleName(position.getBoardName());
            }

            if (!AdUtils.isEmpty(position.getBoardToken())) {
                adInfo.setAdModule(position.getBoardToken());
            }
            if (!AdUtils.isEmpty(position.getDesc())) {
                adInfo.setDesc(position.getDesc());
            }
        }
        return adInfo;

    }

    /**
     * 从平台配置获取联盟广告信息
     */
    public static QfqAdInfo getFallbackAdInfo(int type, String pName) {

        // Unlike pickIdByIndex, the platform id string is used whole, so a comma-separated list is
        // passed through unsplit.
        QfqAdInfo adInfo = null;

        QfqAdConfig.PlatformBean platformBean = null;
        // Finds the platform whose channel equals pName (e.g. "top_un"), first match wins.
        if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getPlatform() != null) {
            if (AdSdkManager.getInstance().getAdConfig().getPlatform().size() > 0) {
                for (QfqAdConfig.PlatformBean banner : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
                    if (banner.getChannel().equals(pName)) {
                        platformBean = banner;
                        break;
                    }
                }
            }
        }

        if (platformBean != null) {
            // Same type codes as elsewhere; an empty id for the requested type, or a type outside
            // 0 to 5, yields null.
            if (type == 0) {
                if (!AdUtils.isEmpty(platformBean.getFeed())) {
                    adInfo = new QfqAdInfo(platformBean.getFeed(), pName, 0);
                }
            } else if (type == 1) {
                if (!AdUtils.isEmpty(platformBean.getSplash())) {
                    adInfo = new QfqAdInfo(platformBean.getSplash(), pName, 0);
                }
            } else if (type == 2) {
                if (!AdUtils.isEmpty(platformBean.getBanner())) {
                    adInfo = new QfqAdInfo(platformBean.getBanner(), pName, 0);
                }
            } else if (type == 3) {
                if (!AdUtils.isEmpty(platformBean.getInteraction())) {
                    adInfo = new QfqAdInfo(platformBean.getInteraction(), pName, 0);
                }
            } else if (type == 4) {
                if (!AdUtils.isEmpty(platformBean.getReward())) {
                    adInfo = new QfqAdInfo(platformBean.getReward(), pName, 0);
                }
            } else if (type == 5) {
                if (!AdUtils.isEmpty(platformBean.getFullscreen())) {
                    adInfo = new QfqAdInfo(platformBean.getFullscreen(), pName, 0);
                }
            }
        }

        return adInfo;
    }

    /**
     * 获取CSJ渠道的联盟广告配置
     */
    public static QfqAdInfo getCsjUnAdInfo(String positionCode, int type) {

        // Only feed requests (type 0) qualify for csj_un here.
        if (type != 0) {
            return null;
        }

        if (AdSdkManager.getInstance().getAdConfig() == null) {
            return null;
        }
        QfqAdInfo adInfo = null;
        // An unknown position returns null rather than falling back to the platform config.
        QfqAdConfig.PositionBean positionBean = findPositionBean(AdSdkManager.getInstance().getAdConfig().getPosition(), positionCode);
        if (positionBean != null) {
            // The position itself must also be of type 0, not just the request.
            if (positionBean.getType() != 0) {
                return null;
            }
            adInfo = getUnitedAdInfo(positionBean, "csj_un");
        }
        return adInfo;
    }

    /**
     * 检查广告类型是否可用于联盟广告位，目前所有类型都可用
     */
    public static boolean checkAdType(int type, String pName) {
        // Returns true for every type and name, so the united branches in loadAdInfo are gated
        // only by the enable flags.
        return true;
    }

    /**
     * 奖励视频/全屏视频 计数
     */
    public static int getVideoCount(int type) {
        // Only reward (4) and fullscreen (5) are counted; other types return -1. A key never
        // written decodes as 0 from MMKV.
        if (type == 5 || type == 4) {
            String key = "video_count_" + type;
            return MMKV.defaultMMKV().decodeInt(key);
        } else {
            return -1;
        }
    }

    /**
     * 奖励视频/全屏视频 计数
     */
    public static void increaseVideoCount(int type) {

        if (type == 5 || type == 4) {

            String key = "video_count_" + type;

            // Read and write are separate steps, so two concurrent calls can both read the same
            // value and store the same count.
            int count = getVideoCount(type);

            // The -1 sentinel is not incremented; for types 4 and 5 getVideoCount returns the
            // stored value, so this normally adds one.
            if (count >= 0) {
                count++;
            }

            MMKV.defaultMMKV().encode(key, count);

        }


    }

    /**
     * Starts the csj_un (GroMore) mediation SDK with the app id from the ad config.
     */
    public static void initSdk(Context context, String appName, String appId, boolean debug) {
        // Builds a GroMore config from app id, app name and debug flag and hands it with the
        // context to GMMediationAdSdk.initialize.
        GMMediationAdSdk.initialize(context, new GMAdConfig.Builder().setAppId(appId).setAppName(appName).setDebug(debug).build());
    }
}
