package com.dranevo.api;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class anim {
		public static final int alpha_in = 0x7f040000;
		public static final int dialog_in = 0x7f040006;
		public static final int dialog_out = 0x7f040007;
		public static final int loading = 0x7f04000a;
	}
	public static final class array {
		public static final int jazzy_effects = 0x7f080000;
	}
	public static final class attr {
		/** Style for jazzy ViewPage 
         <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
</thead>
<tbody>
<tr><td><code>standard</code></td><td>0</td><td></td></tr>
<tr><td><code>tablet</code></td><td>1</td><td></td></tr>
<tr><td><code>cubein</code></td><td>2</td><td></td></tr>
<tr><td><code>cubeout</code></td><td>3</td><td></td></tr>
<tr><td><code>flipvertical</code></td><td>4</td><td></td></tr>
<tr><td><code>fliphorizontal</code></td><td>5</td><td></td></tr>
<tr><td><code>stack</code></td><td>6</td><td></td></tr>
<tr><td><code>zoomin</code></td><td>7</td><td></td></tr>
<tr><td><code>zoomout</code></td><td>8</td><td></td></tr>
<tr><td><code>rotateup</code></td><td>9</td><td></td></tr>
<tr><td><code>rotatedown</code></td><td>10</td><td></td></tr>
<tr><td><code>accordion</code></td><td>11</td><td></td></tr>
</tbody>
</table>
		*/
		public static final int style = 0x7f010002;
		/** Flag for enabling fading in JazzyViewPager
         <p>Must be a boolean value, either "true" or "false".</p>
		*/
		public static final int isfadeEnabled = 0x7f010003;
		/** Flag for enabling navout line in JazzyViewPager
		<p>Must be a boolean value, either "true" or "false".</p>
		*/
		public static final int outlineEnabled = 0x7f010004;
		/** Color for outline in JazzyViewPager
		<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",  "<code>#<i>argb</i></code>",
		"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".</p>
		*/
		public static final int outlineColor = 0x7f010005;
	}
	public static final class color {
		public static final int white = 0x7f050000;
		public static final int transparent_50 = 0x7f050007;
		public static final int transparent_80 = 0x7f050008;
		public static final int transparent = 0x7f050009;
		public static final int lightslategray = 0x7f05000a;
		public static final int lightsteelblue = 0x7f05000b;
		public static final int lavender = 0x7f05000c;
        public static final int holo_blue = 0x7f050006;
	}
	public static final class drawable {
		public static final int bg_textview = 0x7f020005;
		public static final int ic_launcher = 0x7f020041;
		public static final int loading = 0x7f02007c;
		public static final int loading_01 = 0x7f02007d;
		public static final int loading_02 = 0x7f02007e;
		public static final int loading_03 = 0x7f02007f;
		public static final int loading_04 = 0x7f020080;
		public static final int loading_05 = 0x7f020081;
		public static final int loading_06 = 0x7f020082;
		public static final int loading_07 = 0x7f020083;
		public static final int loading_08 = 0x7f020084;
		public static final int loading_09 = 0x7f020085;
		public static final int loading_10 = 0x7f020086;
		public static final int loading_11 = 0x7f020087;
		public static final int loading_12 = 0x7f020088;
		public static final int progress_bg = 0x7f0200a1;
		public static final int progressbar_mini = 0x7f0200a2;
		public static final int pulltorefresh_down_arrow = 0x7f0200a4;
		public static final int pulltorefresh_up_arrow = 0x7f0200a5;
        public static final int shape_corners_nor = 0x7f0200b5;
	}
	public static final class id {
		public static final int accordion = 0x7f0a0000;
		public static final int cubein = 0x7f0a0001;
		public static final int cubeout = 0x7f0a0002;
		public static final int fliphorizontal = 0x7f0a0003;
		public static final int flipvertical = 0x7f0a0004;
		public static final int rotatedown = 0x7f0a0005;
		public static final int rotateup = 0x7f0a0006;
		public static final int stack = 0x7f0a0007;
		public static final int standard = 0x7f0a0008;
		public static final int tablet = 0x7f0a0009;
		public static final int zoomin = 0x7f0a000a;
		public static final int zoomout = 0x7f0a000b;
		public static final int tv = 0x7f0a00e4;
		public static final int iv_route = 0x7f0a00e3;
		public static final int image = 0x7f0a0070;
		public static final int edittext = 0x7f0a0072;
		public static final int btn_title_left = 0x7f0a0073;
		public static final int layout_dailog = 0x7f0a0074;
		public static final int tv_title = 0x7f0a0075;
		public static final int textprogress = 0x7f0a00ee;
		public static final int progressBar1 = 0x7f0a00ef;
		public static final int download_complete = 0x7f0a00f0;
		public static final int pb_update_progress = 0x7f0a0100;
	}
	public static final class layout {
		public static final int common_title = 0x7f030010;
		public static final int loading_dialog = 0x7f030027;
		public static final int notify_upgrade = 0x7f03002c;
		public static final int update_progress = 0x7f030030;
	}
	public static final class string {
		public static final int app_name = 0x7f070001;
	
		public static final int request_fail = 0x7f07001c;
		public static final int link_fail = 0x7f07001d;
		public static final int upgrade_fail = 0x7f07001e;
		public static final int downloaded = 0x7f07001f;
		public static final int install = 0x7f070020;
		public static final int upgrade = 0x7f070021;
		public static final int msg_downloading = 0x7f07001b;
		public static final int loading = 0x7f070016;
		public static final int title_dialog_update = 0x7f070017;
		public static final int msg_dialog_update = 0x7f070018;
		public static final int wireless_setting = 0x7f070019;
		public static final int download_apk = 0x7f07001a;
	}
	public static final class style {
		public static final int Dialog_bocop = 0x7f090003;
		public static final int Dialog_bocop2 = 0x7f090004;
		public static final int AppTheme = 0x7f090000;
		public static final int AppBaseTheme = 0x7f090001;

		public static final int loadingDialog = 0x7f090002;

		public static final int ProgressBar_Mini = 0x7f090005;
		public static final int NotificationText = 0x7f090006;
		public static final int NotificationTitle = 0x7f090007;
	}
	public static final class styleable {
		/** 
         Attributes that can be used with a JazzyViewPager.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #JazzyViewPager_isfadeEnabled com.dranevo.android:isfadeEnabled}</code></td><td>Flag for enabling fading in JazzyViewPager</td></tr>
         <tr><td><code>{@link #JazzyViewPager_outlineColor com.dranevo.android:outlineColor}</code></td><td>Color for outline in JazzyViewPager</td></tr>
         <tr><td><code>{@link #JazzyViewPager_outlineEnabled com.dranevo.android:outlineEnabled}</code></td><td>Flag for enabling navout line in JazzyViewPager</td></tr>
         <tr><td><code>{@link #JazzyViewPager_style com.dranevo.android:style}</code></td><td>Style for jazzy ViewPage</td></tr>
         </table>
         @see #JazzyViewPager_isfadeEnabled
         @see #JazzyViewPager_outlineColor
         @see #JazzyViewPager_outlineEnabled
         @see #JazzyViewPager_style
		*/
		public static final int[] JazzyViewPager = {
			0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005
		};
		/**
		  <p>This symbol is the offset where the {@link com.dranevo.api.R.attr#isfadeEnabled}
		  attribute's value can be found in the {@link #JazzyViewPager} array.

		  @attr description
		*/
		public static final int JazzyViewPager_isfadeEnabled = 1;
		/**
		  <p>This symbol is the offset where the {@link com.dranevo.api.R.attr#outlineColor}
		  attribute's value can be found in the {@link #JazzyViewPager} array.


		  @attr description
		*/
		public static final int JazzyViewPager_outlineColor = 3;
		/**
		  <p>This symbol is the offset where the {@link com.dranevo.api.R.attr#outlineEnabled}
		  attribute's value can be found in the {@link #JazzyViewPager} array.


		  @attr description
		*/
		public static final int JazzyViewPager_outlineEnabled = 2;
		/**
		  <p>This symbol is the offset where the {@link com.dranevo.api.R.attr#style}
		  attribute's value can be found in the {@link #JazzyViewPager} array.


		  <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
</thead>
<tbody>
<tr><td><code>standard</code></td><td>0</td><td></td></tr>
<tr><td><code>tablet</code></td><td>1</td><td></td></tr>
<tr><td><code>cubein</code></td><td>2</td><td></td></tr>
<tr><td><code>cubeout</code></td><td>3</td><td></td></tr>
<tr><td><code>flipvertical</code></td><td>4</td><td></td></tr>
<tr><td><code>fliphorizontal</code></td><td>5</td><td></td></tr>
<tr><td><code>stack</code></td><td>6</td><td></td></tr>
<tr><td><code>zoomin</code></td><td>7</td><td></td></tr>
<tr><td><code>zoomout</code></td><td>8</td><td></td></tr>
<tr><td><code>rotateup</code></td><td>9</td><td></td></tr>
<tr><td><code>rotatedown</code></td><td>10</td><td></td></tr>
<tr><td><code>accordion</code></td><td>11</td><td></td></tr>
</tbody>
</table>
		  @attr description
		*/
		public static final int JazzyViewPager_style = 0;
	};
};
