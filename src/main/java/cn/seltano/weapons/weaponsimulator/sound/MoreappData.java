/*
 * Static list of recommended apps, each entry built with More.Builder. Every entry sets a name, an
 * image drawable, a description and a uri. None sets an icon id or a background color, so
 * mIconResId and mBgColor stay 0 in all of them.
 */
package cn.seltano.weapons.weaponsimulator.sound;

/**
 * 推荐应用列表
 */
public class MoreappData {
    /**
     * Nine entries, at indexes 0 through 8. The uri strings are package-style names rather than
     * full links, so code reading mUri gets a bare package name. The array is public, static and
     * not final, so any code can swap the array or change an entry's public fields, and every
     * reader of MoreappData.mores then sees that change. The comma after the last entry is allowed
     * in Java array initializers and adds no element.
     */
    public static More[] mores = {
            new More.Builder().setName("2048 Plus")
                    .setImgRes(R.drawable.plus2048)
                    .setDis("Funny and addictive 2048+ number puzzle game, Popular 2048 game of upgrade version,  Now link and download it?")
                    .setUri("com.game2048.puzzle.a2048game")
                    .create(),
            new More.Builder().setName("Prank broken screen 3")
                    .setImgRes(R.drawable.brokenscreen4)
                    .setDis("New and funny broken screen prank fool your friends,  Now link and download it? ")
                    .setUri("com.crackscreen.prank.brokenscreen")
                    .create(),
            new More.Builder().setName("weapon Simulator")
                    .setImgRes(R.drawable.weaponsimulator)
                    .setDis("Realistic weapon simulator collection, including lightsaber、bomb、guns and sword,  Now link and download it?")
                    .setUri("com.weapon.ultimate2015.free")
                    .create(),
            new More.Builder().setName("Bubble Shoot")
                    .setImgRes(R.drawable.bubbleshoot)
                    .setDis("Addictive and challenging bubble shoot puzzle game, Now link and download it? ")
                    .setUri("com.shootbubble.bubble.bubbleshoot")
                    .create(),
            new More.Builder().setName("Broken Screen Prank")
                    .setImgRes(R.drawable.broken)
                    .setDis("Funny broken screen prank app, Now link and download it? ")
                    .setUri("com.brokenscreen.prank.free")
                    .create(),
            new More.Builder().setName("Broken Screen")
                    .setImgRes(R.drawable.brokenscreen3)
                    .setDis("Funny broken screen prank app fool your friends,  Now link and download it? ")
                    .setUri("com.brokenscreen.prank.leogame2016")
                    .create(),
            new More.Builder().setName("Lie Prank")
                    .setImgRes(R.drawable.lieprank)
                    .setDis("Funny lie detector prank have a joke with your friends,  Now link and download it? ")
                    .setUri("com.liedetector.prank.scanner.relax2016")
                    .create(),
            new More.Builder().setName("Guns Sound")
                    .setImgRes(R.drawable.gunshoot)
                    .setDis("Realistic simulator guns shooting sound game, Now link and download it?")
                    .setUri("cn.gunssound.simulator.best2015")
                    .create(),
            new More.Builder().setName("Animal sound")
                    .setImgRes(R.drawable.animalsound)
                    .setDis("Funny animal sounds for children, Now link and download it?")
                    .setUri("com.joidlab.Animalsounds.free")
                    .create(),
    };


}
