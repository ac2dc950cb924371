/*
 * Picks a canned remark for a heart-rate reading. buildComment first places min, avg and max into
 * a band from 1 to 8 using the thresholds 60 and 100. It then returns that band's text from one of
 * three sets, chosen by type. A type outside 1 to 3 returns an empty string.
 */
package com.telrono.ecg.model;

public class CommentGenerator {

	/**
	 * The bands are tested in order and the first match wins. For example, min 50, avg 70, max 120
	 * fails band 4 because max exceeds 100 and fails band 5 because min is below 60, so it lands
	 * in band 6.
	 */
	public static String buildComment(int type, int min, int avg, int max) {
		String comment = "";
		// Sort the three heart rate values into one of eight bands
		int signal = -1;
		if ((min == 0) && (avg == 0) && (max == 0)) {
			signal = 1;
		} else if ((min > 0) && (min <= 59) && (avg > 0) && (avg <= 59)
				&& (max > 0) && (max <= 59)) {
			signal = 2;
		} else if ((min >= 60) && (min <= 100) && (avg >= 60)
				&& (avg <= 100) && (max >= 60) && (max <= 100)) {
			signal = 3;
		} else if ((min < 60) && (avg >= 60) && (avg <= 100) && (max >= 60)
				&& (max <= 100)) {
			signal = 4;
		} else if ((min >= 60) && (min <= 100) && (avg >= 60)
				&& (avg <= 100) && (max > 100)) {
			signal = 5;
		} else if ((min < 60) && (avg >= 60) && (avg <= 100) && (max > 100)) {
			signal = 6;
		} else if (avg > 100) {
			signal = 7;
		} else if (avg < 60) {
			signal = 8;
		}
		// Signal stays -1 when no band matched, as with min 120, avg 80, max 90. Every case then
		// leaves the comment empty.
		switch (type) {
		// Within one type, several bands share the same text, e.g. in type 1 bands 4 and 5 and
		// bands 2, 7 and 8.
		case 1:
			if (signal == 1) {
				comment = "评语:亲，如果你不是“叫兽”，你还是回火星去吧，因为在地球没有心跳是无法存活的";
			} else if (signal == 2) {
				comment = "评语:您的心像玻璃一样脆弱，经不起一点风吹一碰就会碎。";
			} else if (signal == 3) {
				comment = "评语:您的心是上古时代\"女娲\"娘娘造人时留下的\"七窍玲珑心\"，此心百年难得一见，务必要多运动，保持\"七窍玲珑心\"的健康。";
			} else if (signal == 4) {
				comment = "评语:您的心是钻石打磨而成,价值连城,非常的健康,若平时不多加运动来保养的话,钻石的光芒将慢慢淡去。";
			} else if (signal == 5) {
				comment = "评语:您的心是钻石打磨而成,价值连城,非常的健康,若平时不多加运动来保养的话,钻石的光芒将慢慢淡去。";
			} else if (signal == 6) {
				comment = "评语:您的心是来自灰姑娘的水晶鞋,外表看着很健康,但是有点脆弱,请务必加强身体锻炼,将水晶升级成钻石。";
			} else if (signal == 7) {
				comment = "评语:您的心像玻璃一样脆弱，经不起一点风吹一碰就会碎。";
			} else if (signal == 8) {
				comment = "评语:您的心像玻璃一样脆弱，经不起一点风吹一碰就会碎。";
			}
			break;
		// In this set, bands 3 to 6 all return the same text.
		case 2:
			if (signal == 1) {
				comment = "评语:你要么是叫兽，要么是在北极裸奔，不然就是诈尸！";
			} else if (signal == 2) {
				comment = "评语:你要么是叫兽，要么是在北极裸奔，不然就是诈尸！";
			} else if (signal == 3) {
				comment = "评语:慢跑，对于保持良好的心脏功能，防止肺组_织弹性衰退，消耗热量、增强肌肉与肌耐力、增进心肺功能、排_毒，具有积极的作用！加油！";
			} else if (signal == 4) {
				comment = "评语:慢跑，对于保持良好的心脏功能，防止肺组_织弹性衰退，消耗热量、增强肌肉与肌耐力、增进心肺功能、排_毒，具有积极的作用！加油！";
			} else if (signal == 5) {
				comment = "评语:慢跑，对于保持良好的心脏功能，防止肺组_织弹性衰退，消耗热量、增强肌肉与肌耐力、增进心肺功能、排_毒，具有积极的作用！加油！";
			} else if (signal == 6) {
				comment = "评语:慢跑，对于保持良好的心脏功能，防止肺组_织弹性衰退，消耗热量、增强肌肉与肌耐力、增进心肺功能、排_毒，具有积极的作用！加油！";
			} else if (signal == 7) {
				comment = "评语:哈哈，胖子不可怕！可怕的是那些还不愿意减肥的“死胖子”！亲，你是好样的这节奏一定能瘦！";
			} else if (signal == 8) {
				comment = "评语:你要么是叫兽，要么是在北极裸奔，不然就是诈尸！";
			}
			break;
		case 3:
			if (signal == 1) {
				comment = "评语:真是不幸哈。人生最痛苦的事情不是上厕所没带手纸，而是你像一团火焰，而对方偏偏是冷水一盆。";
			} else if (signal == 2) {
				comment = "评语:真是不幸哈。人生最痛苦的事情不是上厕所没带手纸，而是你像一团火焰，而对方偏偏是冷水一盆。";
			} else if (signal == 3) {
				comment = "评语:充满原始本性的两个人遇到对方，就瞬间点燃了彼此身体欲望的火焰，用恋爱中的疯子来形容他们再合适不过了。即便面对世俗目光，两人的感情依然坚挺，山盟海誓，情似酒浓。";
			} else if (signal == 4) {
				comment = "评语:前世1362857次的回眸才换来今生的你追我赶，在别人眼中你的不谙世事，却是他欲罢不能的追求动力。爱的就是你傲娇的嚣张跋扈嘛~好粗鲁，好刺激，人家好喜欢！";
			} else if (signal == 5) {
				comment = "评语:前世1362857次的回眸才换来今生的你追我赶，在别人眼中你的不谙世事，却是他欲罢不能的追求动力。爱的就是你傲娇的嚣张跋扈嘛~好粗鲁，好刺激，人家好喜欢！";
			} else if (signal == 6) {
				comment = "评语:充满原始本性的两个人遇到对方，就瞬间点燃了彼此身体欲望的火焰，用恋爱中的疯子来形容他们再合适不过了。即便面对世俗目光，两人的感情依然坚挺，山盟海誓，情似酒浓。";
			} else if (signal == 7) {
				comment = "评语:你们是如此的般配，如此和谐，往往是你刚想说“可惜”他已经开始叹惜。你们性格相合，有共同的爱好，品味一致，就是这么默契，令人们羡慕得不得了。你们俩达到了精神和身体的双重高度结合，“巴山夜雨、共剪窗烛”描绘就是你们啊！";
			} else if (signal == 8) {
				comment = "评语:真是不幸哈。人生最痛苦的事情不是上厕所没带手纸，而是你像一团火焰，而对方偏偏是冷水一盆。";
			}
			break;
		}
		return comment;
	}
}
