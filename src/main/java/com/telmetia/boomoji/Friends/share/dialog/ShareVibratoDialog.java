package com.telmetia.boomoji.Friends.share.dialog;

import com.telmetia.boomoji.discover.sticker.share.dialog.ShareTikTokDialog;

/**
 * The video share screen's name for ShareTikTokDialog ("Vibrato" is TikTok): says the video was
 * saved and opens TikTok. newInstance(type) is ShareTikTokDialog's; type 1 opens the China build,
 * any other type the international one.
 */
public class ShareVibratoDialog extends ShareTikTokDialog {
}
