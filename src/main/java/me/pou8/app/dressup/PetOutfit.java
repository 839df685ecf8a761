/*
 * Maps pet outfit codes to shop entries, display names, sub-menus and color choices. A code holds
 * a base outfit number in its last three digits. For layered families it also holds up to three
 * color fields above that, which partOf reads back from the thousands, hundred-thousands and
 * ten-millions positions. resolveCode rewrites codes saved under older revisions, and fromCode
 * picks the PetOutfit entry that owns a code. The instance methods read getCode, reduce it with
 * baseCode and switch on the result. itemKey and nameFor build resource names that getName and
 * getLabel resolve through App.
 */
package me.pou8.app.dressup;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.purchase.FoodType;
import me.pou8.app.game.purchase.ShopItem;
import me.pou8.app.util.ItemNames;
import me.pou8.app.util.Palettes;

/**
 * Every query below works from the single int code passed to the ShopItem constructor and read
 * back through getCode.
 */
public class PetOutfit extends ShopItem{	
	public PetOutfit(int t){ super(t); }
	
	// Maps codes stored by older versions to the current code scheme.
	public static int resolveCode(int code, int version, int revision){
		if(revision < 165 && code > 800 && code < 820){
			// Moves the color number into the thousands field, e.g. 805 → (805−800)·1000+800 =
			// 5800, which partOf(5800, 1) reads back as 5 over base 800.
			code = (code - 800) * 1000 + 800;
		}else{
			if(revision < 181){
				if(code == 301){
					return OutfitVariant.variant(300, 13);
				}
				if(code == 302){
					return OutfitVariant.variant(300, 3);
				}
				if(code == 303){
					return OutfitVariant.variant(300, 19);
				}
			}
			if(revision < 184){
				if(code == 211){
					code = OutfitVariant.variant(230, 9);
				}else if(code >= 201 && code <= 212){
					// Color 3 is the starting value, so 202 keeps it through its empty case. The
					// default branch is only reached by 201, because 211 was handled above, and
					// gives it 6.
					int color = 3;
					switch(code){
					case 202: break;
					case 203: color = 12; break;
					case 204: color = 16; break;
					case 205: color = 8; break;
					case 206: color = 10; break;
					case 207: color = 1; break;
					case 208: color = 15; break;
					case 209: color = 18; break;
					case 210: color = 5; break;
					case 212: color = 19; break;
					default: color = 6; break;
					}
					code = OutfitVariant.variant(201, color);
				}else if(code >= 231 && code <= 244){
					// Starts with colors 10 and 18, so 238 keeps both. As above, only 231 reaches
					// the default branch, which sets color 6 and leaves second at 18.
					int color = 10;
					int second = 18;
					switch(code){
					case 232: color = 12; break;
					case 233: color = 16; break;
					case 234: color = 5; break;
					case 235: color = 15; break;
					case 236: color = 19; break;
					case 237: color = 8; break;
					case 238: break;
					case 239: second = 3; break;
					case 240: second = 10; color = 1; break;
					case 241: color = 1; break;
					case 242: color = 18; second = 6; break;
					case 243: color = 18; second = 10; break;
					case 244: color = 18; second = 1; break;
					default: color = 6; break;
					}
					code = OutfitVariant.variant(203, color, second);
				}
			}
			if(revision < 188){
				if(code >= 841 && code <= 860){
					// Puts the old offset into the first color field and 18 into the second, e.g.
					// 845 → 5 → 5·1000+1800000+841 = 1805841, read back as part 1 = 5, part 2 =
					// 18, base 841.
					code -= 840;
					code = code * 1000 + 1800000 + 841;
				}
			}
			if(revision < 204){
				if(code == 9230){
					code = 901230;
				}
			}
		}
		return code;
	}
	
	/**
	 * The range tests run in order, so where two blocks overlap the earlier test wins. For
	 * example, 861 lies in both the 860 block and the 841 block and gets 860. Codes that match no
	 * range or listed case are cut down by modulo according to their last three digits.
	 */
	public static ShopItem fromCode(int code){
		PetOutfit item;
		if(inBlock(code, 820)){
			item = new PetOutfit(820);
		}else if(inBlock(code, 860)){
			item = new PetOutfit(860);
		}else if(inBlock(code, 560)){
			item = new PetOutfit(560);
		}else if(inBlock(code, 841)){
			item = new PetOutfit(841);
		}else if(inBlock(code, 120)){
			item = new PetOutfit(120);
		}else if(inBlock(code, 610)){
			item = new PetOutfit(610);
		}else if(inBlock(code, 580)){
			item = new PetOutfit(580);
		}else if(inRange(code, 101, 113)){
			item = new PetOutfit(100);
		}else if(inRange(code, 401, 404)){
			item = new PetOutfit(400);
		}else if(inRange(code, 411, 413)){
			item = new PetOutfit(410);
		}else if(inRange(code, 701, 705)){
			item = new PetOutfit(700);
		}else if(inRange(code, 651, 654)){
			item = new PetOutfit(650);
		}else if(inRange(code, 674, 676)){
			item = new PetOutfit(674);
		}else if(inRange(code, 661, 667)){
			item = new PetOutfit(660);
		}else if(inRange(code, 601, 604)){
			item = new PetOutfit(600);
		}else{
			switch(code){
			case 501:case 502:
				item = new PetOutfit(500); break;
			case 677:case 678:
				item = new PetOutfit(677); break;
			case 504:case 508:case 505:case 671:case 509:
				// These codes are their own entry and keep the exact code.
				item = new PetOutfit(code); break;
			case 672:case 673:
				item = new PetOutfit(672); break;
			case 511:case 512:
				item = new PetOutfit(510); break;
			case 506:case 507:
				item = new PetOutfit(506); break;
			default:
				// The modulo keeps as many color fields as the family shows in the shop. Two-color
				// families keep base plus two fields, e.g. 1805840 % 10000000 stays 1805840.
				// Single-color families keep only the first field, e.g. 1805841 % 100000 = 5841.
				// All other codes keep just the three-digit base.
				switch(code % 1000){
				case 524:case 527:case 840:case 842:
					item = new PetOutfit(code % 10000000);
					break;
				case 203:case 204:case 205:case 206:case 207:case 208:case 230:case 515:case 802:case 803:case 841:
					item = new PetOutfit(code % 100000);
					break;
				default:
					item = new PetOutfit(code % 1000);
				}
			}
		}
		return item;
	}
	
	/**
	 * Returns the three-digit base only for the layered families listed. Any other code comes back
	 * whole, so 5001, 48000 or 6513 stay as they are and are matched as such by the switches
	 * below.
	 */
	private int baseCode(int code){
		int ret = code % 1000;
		switch(ret){
		case 524:case 527:case 840:case 842:
		case 203:case 204:case 205:case 206:case 207:case 208:case 230:case 515:case 802:case 803:case 841:
			code = ret; break;
		default:
		}
		return code;
	}
	
	/**
	 * Splits code/1000 into two-digit fields. For 1805841, d = 1805, so part 1 = 5, part 2 = 18
	 * and part 3 = 0. Any part number other than 1 or 2 returns everything above the second field.
	 */
	private int partOf(int code, int part){
		int d = code / 1000;
		if(part == 1){
			return d % 100;
		}else if(part == 2){
			return (d / 100) % 100;
		}else{
			return (d / 10000);
		}
	}
	
	private static boolean inRange(int v, int s, int e){ return (v >= s && v <= e); }
	/**
	 * Covers the twenty codes just above b, e.g. inBlock(v, 820) is true for 821..840.
	 */
	private static boolean inBlock(int v, int b){ return (v >= b + 1 && v <= b + 20); }
	
	/**
	 * Returns a resource name. A code equal to its base, or a zero base, gets the category key
	 * from the first switch. Any other code falls through to a name built from its color fields.
	 * An unknown plain code gives the empty string.
	 */
	private String itemKey(int code, int base){
		if(code == base || base == 0){
			switch(base){
			case 100: return "suits";
			case 120: return "military";
			case 201: case 202: return "dresses_plain";
			case 203: case 204: return "dresses_dots";
			case 205: case 206: return "dresses_hearts";
			case 207: case 208: return "flowers";
			case 230: return "witch";
			case 300: return "bunny";
			case 400: return "hamster";
			case 410: return "mouse";
			case 500: return "ninja";
			case 503: return "devil";
			case 504: return "frankenpou";
			case 505: return "pumpkin";
			case 506: return "santa";
			case 508: return "snowpou";
			case 509: return "reindeer";
			case 510: return "bee";
			case 513: return "ladybug";
			case 514: return "butterfly";
			case 515: return "police";
			case 521: return "angel";
			case 522: return "bat";
			case 523: return "skeleton";
			case 524: return "egg";
			case 525: return "chick";
			case 526: return "penguin";
			case 527: return "superhero";
			case 528: return "ghost";
			case 560: return "elf";
			case 580: return "mummy";
			case 600: return "cow";
			case 610: return "panda";
			case 650: return "cat";
			case 660: return "tiger";
			case 670: return "dog";
			case 671: return "german_shepherd";
			case 672: return "boxer_dog";
			case 674: return "labrador";
			case 677: return "dalmatian";
			case 700: return "frog";
			// These four string constants are returned as they stand and passed to the resource
			// lookup like the other keys.
			case 800: return "\u0411\u0435\u0437 \u0432\u044b\u0440\u0435\u0437\u0430";
			case 801: return "\u0421 V-\u0432\u044b\u0440\u0435\u0437\u043e\u043c";
			case 802: return "\u041f\u043e\u043b\u0443\u0437\u0430\u0441\u0442\u0451\u0436\u043a\u0430";
			case 803: return "\u0417\u0430\u0441\u0442\u044f\u0433\u0438\u0432\u0430\u044e\u0449\u0430\u044f\u0441\u044f";
			case 820: return "coats";
			case 840: case 841: case 842: return "select_color";
			case 860: return "swim_shorts";
			case 2000: return "dresses";
			case 3000: return "animals";
			case 5001: return "christmas";
			case 5002: return "halloween";
			case 5004: return "easter";
			case 8000: return "shirts";
			case 48000: return "jerseys";
			default: break;
			}
		}
		switch(base){
		case 203: case 204: case 205: case 206: case 207: case 208: case 230: case 515: case 802: case 803: case 841:
			return ItemNames.fullName(partOf(code, 1));
		// For two-color families, both short color names are joined with a hyphen, e.g. fields 5
		// and 18 give shortName(5)+"-"+shortName(18). With no second field it defers to nameFor.
		case 524: case 527: case 840: case 842: {
			int second = partOf(code, 2);
			return second != 0 ? ItemNames.shortName(partOf(code, 1)) + "-" + ItemNames.shortName(second) : nameFor(code, base);
		}
		default:
			return "";
		}
	}
	
	/**
	 * Produces the label key. The bare codes 840–842 get an empty label. Two-color families with a
	 * first color get the full name of the second color, or of the first when the second is 0.
	 * Everything else, including those families with no first color, goes to itemKey, and itemKey
	 * can call back into nameFor.
	 */
	public String nameFor(int code, int baseCode){
		if(code == baseCode || baseCode == 0){
			switch(code){
			case 840: case 841: case 842:
				return "";
			}
		}
		switch(baseCode){
		case 524: case 527: case 840: case 842: 
			int part = partOf(code, 1);
			if(part != 0){
				part = partOf(code, 2);
				if(part == 0){
					part = partOf(code, 1);
				}
				return ItemNames.fullName(part);
			}
			break;
		}
		return itemKey(code, baseCode);
	}
	
	@Override
	public ArrayList getSubItems(){
		ArrayList sub = null;
		int code = getCode();
		int b = baseCode(code);
		switch(b){
		case 203: case 204: case 205: case 206: case 207: case 208: case 230: case 515: case 802: case 803: case 841:
			if(partOf(code, 1) == 0){
				sub = new ArrayList();
				for(int i = 1; i <= 20; i++){
					sub.add(new PetOutfit(OutfitVariant.variant(b, i)));
				}
			}
			break;
		case 524:
			if(partOf(code, 1) == 0){
				sub = new ArrayList();
				for(int i = 1; i <= 20; i++){
					sub.add(new PetOutfit(OutfitVariant.variant(b, i)));
				}
			}else if(partOf(code, 2) == 0){
				sub = new ArrayList();
				for(int i = 1; i <= 20; i++){
					sub.add(new PetOutfit(OutfitVariant.colorVariant(code, i)));
				}
			}
			break;
		case 527: case 840: case 842: {
			int p1 = partOf(code, 1);
			if(p1 == 0){
				sub = new ArrayList();
				for(int i = 1; i <= 20; i++){
					sub.add(new PetOutfit(OutfitVariant.variant(b, i)));
				}
			}else if(partOf(code, 2) == 0){
				sub = new ArrayList();
				for(int i = 1; i <= 20; i++){
					if(i != p1){
						sub.add(new PetOutfit(OutfitVariant.colorVariant(code, i)));
					}
				}
			}
			break;
		}
		case 670:
			sub = new ArrayList();
			sub.add(new PetOutfit(671));
			sub.add(new PetOutfit(672));
			sub.add(new PetOutfit(674));
			sub.add(new PetOutfit(677));
			break;
		case 2000: sub = new ArrayList();
			sub.add(new PetOutfit(201)); 
			sub.add(new PetOutfit(202)); 
			sub.add(new PetOutfit(203)); 
			sub.add(new PetOutfit(204)); 
			sub.add(new PetOutfit(207)); 
			sub.add(new PetOutfit(208)); 
			sub.add(new PetOutfit(205)); 
			sub.add(new PetOutfit(206)); 
			sub.add(new PetOutfit(230));
		break;
		case 3000: sub = new ArrayList();
			sub.add(new PetOutfit(610)); 
			sub.add(new PetOutfit(400));
			sub.add(new PetOutfit(410)); 
			sub.add(new PetOutfit(700)); 
			sub.add(new PetOutfit(670)); 
			sub.add(new PetOutfit(650)); 
			sub.add(new PetOutfit(660)); 
			sub.add(new PetOutfit(513)); 
			sub.add(new PetOutfit(514)); 
			sub.add(new PetOutfit(510)); 
			sub.add(new PetOutfit(526)); 
			sub.add(new PetOutfit(600));
		break;
		case 5001: sub = new ArrayList();
			sub.add(new PetOutfit(506)); 
			sub.add(new PetOutfit(560)); 
			sub.add(new PetOutfit(508)); 
			sub.add(new PetOutfit(509));
		break;
		case 5002: sub = new ArrayList();
			sub.add(new PetOutfit(580)); 
			sub.add(new PetOutfit(505)); 
			sub.add(new PetOutfit(528)); 
			sub.add(new PetOutfit(521));
			sub.add(new PetOutfit(503)); 
			sub.add(new PetOutfit(523)); 
			sub.add(new PetOutfit(522));
			sub.add(new PetOutfit(504)); 
			sub.add(new PetOutfit(500));
		break;
		case 5004: sub = new ArrayList();
			sub.add(new PetOutfit(300));
			sub.add(new PetOutfit(524));
			sub.add(new PetOutfit(525));
		break;
		case 8000:sub = new ArrayList();
			sub.add(new PetOutfit(800)); 
			sub.add(new PetOutfit(801)); 
			sub.add(new PetOutfit(802)); 
			sub.add(new PetOutfit(803));
		break;
		case 48000:sub = new ArrayList();
			sub.add(new PetOutfit(840)); 
			sub.add(new PetOutfit(841)); 
			sub.add(new PetOutfit(842));
		break;
		}
		return sub;
	}
	
	@Override
	public ArrayList getColorOptions(){
		int code = getCode();
		int b = baseCode(code);
		ArrayList sub;
		int i;
		switch(b){
		case 100:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 101, "black", 0.5f));
			sub.add(new OutfitVariant(this, 102, "black-red", 0.5f));
			sub.add(new OutfitVariant(this, 103, "black-pink", 0.5f));
			sub.add(new OutfitVariant(this, 104, "black-violet", 0.5f));
			sub.add(new OutfitVariant(this, 107, "white-red", 0.5f));
			sub.add(new OutfitVariant(this, 108, "white-pink", 0.5f));
			sub.add(new OutfitVariant(this, 105, "blue", 0.5f));
			sub.add(new OutfitVariant(this, 106, "green", 0.5f));
			sub.add(new OutfitVariant(this, 113, "orange", 0.5f));
			sub.add(new OutfitVariant(this, 109, "red", 0.5f));
			sub.add(new OutfitVariant(this, 110, "rose", 0.5f));
			sub.add(new OutfitVariant(this, 111, "purple", 0.5f));
			sub.add(new OutfitVariant(this, 112, "gold", 0.5f));
			return sub;
		// Lists consecutive codes above the base, e.g. 561..579 for 560. For 120 the i < 18 test
		// stops at 137, giving 17 options.
		case 120: case 560: case 820: case 860:
			sub = new ArrayList();
			for(i = 1; i <= 19; i++){
				if((b != 841 || i != 18) && (b != 120 || i < 18)){
					sub.add(new OutfitVariant(this, b + i, null, 0.5f));
				}
			}
			return sub;
		case 201: case 202: case 800: case 801:
			sub = new ArrayList();
			for(i = 1; i <= 20; i++){
				sub.add(new OutfitVariant(this, OutfitVariant.variant(b, i), null, 0.5f));
			}
			return sub;
		// Offers second colors only when exactly one color is set, leaving out the one equal to
		// the first, so 19 options are listed.
		case 203: case 204: case 205: case 206: case 207: case 208: case 230: case 841: {
			int p1 = partOf(code, 1);
			if(p1 != 0 && partOf(code, 2) == 0){
				sub = new ArrayList();
				for(i = 1; i <= 20; i++){
					if(i != p1){
						sub.add(new OutfitVariant(this, OutfitVariant.colorVariant(code, i), null, 0.5f));
					}
				}
				return sub;
			}
			return null;
		}
		// Builds the list in a set order. 18 comes first except for 526. Then 1 for 300 and 526,
		// and 2 for 300, 525 and 526. Then 3..20 without 18. For example, 523 gives 18, 3..17, 19,
		// 20, which is 18 options, and 300 gives 20.
		case 300: case 523: case 525: case 526:
			sub = new ArrayList();
			if(b != 526){
				sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 18), null, 1.0f));
			}
			if(b == 300 || b == 526){
				sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 1), null, 1.0f));
			}
			if(b == 525 || b == 300 || b == 526){
				sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 2), null, 1.0f));
			}
			for(i = 3; i <= 20; i++){
				if(i != 18){
					sub.add(new OutfitVariant(this, OutfitVariant.variant(b, i), null, 1.0f));
				}
			}
			return sub;
		case 400:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 401, "orange", 1.0f));
			sub.add(new OutfitVariant(this, 404, "green", 1.0f));
			sub.add(new OutfitVariant(this, 402, "rose", 1.0f));
			sub.add(new OutfitVariant(this, 403, "gold", 1.0f));
			return sub;
		case 410:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 411, "brown", 1.0f));
			sub.add(new OutfitVariant(this, 412, "blue", 1.0f));
			sub.add(new OutfitVariant(this, 413, "purple", 1.0f));
			return sub;
		case 500:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 501, "smart", 1.0f));
			sub.add(new OutfitVariant(this, 502, "shy", 1.0f));
			return sub;
		case 503:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 503, "devil", 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 6, 1), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 1), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 1, 6), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 18), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 18, 6), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 16), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 8), null, 1.0f));
			return sub;
		case 504:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 504, "Frankenpou", 1.0f));
			return sub;
		case 505:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 505, "pumpkin", 0.5f));
			return sub;
		case 506:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 506, "red", 0.5f));
			sub.add(new OutfitVariant(this, 507, "green", 0.5f));
			return sub;
		case 508:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 508, "Snowpou", 1f));
			return sub;
		case 509:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 509, "reindeer", 1f));
			return sub;
		case 510:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 511, "black", 1f));
			sub.add(new OutfitVariant(this, 512, "yellow", 1f));
			return sub;
		case 513:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 6), null, 1.0f));
			break;
		case 514:
			sub = null;
			break;
		case 515:
			if(partOf(code, 1) != 0 && partOf(code, 2) == 0){
				sub = new ArrayList();
				for(i = 1; i <= 20; i++){
					sub.add(new OutfitVariant(this, OutfitVariant.colorVariant(code, i), null, 0.5f));
				}
				return sub;
			}
			return null;
		case 521:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 18), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 18, 19), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 19, 18), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 6), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 18, 6), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 3), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 14), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 16), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 8), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 4), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 18, 4), null, 1.0f));
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 4, 4), null, 1.0f));
			return sub;
		case 522:
			sub = new ArrayList();
			for(i = 1; i <= 20; i++){
				sub.add(new OutfitVariant(this, OutfitVariant.variant(b, i), null, 1.0f));
			}
			return sub;
		case 524:
			// The third-level choice only applies once two colors are set and the third field is
			// still 0.
			if(partOf(code, 1) != 0 && partOf(code, 2) != 0 && partOf(code, 3) == 0){
				sub = new ArrayList();
				for(i = 1; i <= 20; i++){
					sub.add(new OutfitVariant(this, OutfitVariant.patternVariant(code, i), null, 0.5f));
				}
				return sub;
			}
			return null;
		case 527:
			if(partOf(code, 1) != 0 && partOf(code, 2) != 0 && partOf(code, 3) == 0){
				sub = new ArrayList();
				// One option per code from Palettes.codes(true, null). The count depends on that
				// palette.
				for(Integer c : Palettes.codes(true, null)){
					sub.add(new OutfitVariant(this, FoodType.variantOf(code, c, 7), null, 1.0f));
				}
				return sub;
			}
			return null;
		case 528:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, OutfitVariant.variant(b, 18), null, 1.0f));
			for(i = 3; i <= 17; i++){
				sub.add(new OutfitVariant(this, OutfitVariant.variant(b, i), null, 1.0f));
			}
			return sub;
		case 580:
			sub = new ArrayList();
			// 598 goes first, then 583..597, which is 16 options in all.
			sub.add(new OutfitVariant(this, 598, null, 1.0f));
			for(i = 3; i < 18; i++){
				sub.add(new OutfitVariant(this, b + i, null, 1.0f));
			}
			return sub;
		case 600:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 601, "white", 1.0f));
			sub.add(new OutfitVariant(this, 602, "yellow", 1.0f));
			sub.add(new OutfitVariant(this, 603, "blue", 1.0f));
			sub.add(new OutfitVariant(this, 604, "pink", 1.0f));
			return sub;
		case 610:
			sub = new ArrayList();
			// 628 and 629 go first, then 613..627.
			sub.add(new OutfitVariant(this, b + 18, null, 1.0f));
			sub.add(new OutfitVariant(this, b + 19, null, 1.0f));
			for(i = 3; i < 18; i++){
				sub.add(new OutfitVariant(this, b + i, null, 1.0f));
			}
			return sub;
		case 650:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 651, "brown", 1.0f));
			sub.add(new OutfitVariant(this, 652, "orange", 1.0f));
			sub.add(new OutfitVariant(this, 653, "black", 1.0f));
			sub.add(new OutfitVariant(this, 654, "white", 1.0f));
			return sub;
		case 660:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 661, "orange", 1.0f));
			sub.add(new OutfitVariant(this, 662, "yellow", 1.0f));
			sub.add(new OutfitVariant(this, 663, "green", 1.0f));
			sub.add(new OutfitVariant(this, 664, "blue", 1.0f));
			sub.add(new OutfitVariant(this, 665, "pink", 1.0f));
			sub.add(new OutfitVariant(this, 666, "purple", 1.0f));
			sub.add(new OutfitVariant(this, 667, "white", 1.0f));
			return sub;
		case 671:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 671, "german_shepherd", 1.0f));
			return sub;
		case 672:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 672, "brown", 1.0f));
			sub.add(new OutfitVariant(this, 673, "white", 1.0f));
			return sub;
		case 674:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 674, "black", 1.0f));
			sub.add(new OutfitVariant(this, 675, "yellow", 1.0f));
			sub.add(new OutfitVariant(this, 676, "brown", 1.0f));
			return sub;
		case 677:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 677, "dalmatian", 1.0f));
			sub.add(new OutfitVariant(this, 678, "dalmatian", 1.0f));
			return sub;
		case 700:
			sub = new ArrayList();
			sub.add(new OutfitVariant(this, 701, "green", 1f));
			sub.add(new OutfitVariant(this, 702, "orange", 1f));
			sub.add(new OutfitVariant(this, 703, "red", 1f));
			sub.add(new OutfitVariant(this, 704, "purple", 1f));
			sub.add(new OutfitVariant(this, 705, "blue", 1f));
			return sub;
		case 802: case 803: {
			int p1 = partOf(code, 1);
			if(p1 != 0 && partOf(code, 2) == 0){
				sub = new ArrayList();
				// Unlike the dress family above, the current code itself is listed first, ahead of
				// the other nineteen colors.
				sub.add(new OutfitVariant(this, code, null, 0.5f));
				for(i = 1; i <= 20; i++){
					if(i != p1){
						sub.add(new OutfitVariant(this, OutfitVariant.colorVariant(code, i), null, 0.5f));
					}
				}
				return sub;
			}
			return null;
		}
		case 840: case 842:
			if(partOf(code, 1) != 0 && partOf(code, 2) != 0 && partOf(code, 3) == 0){
				sub = new ArrayList();
				// Offers 25 codes, one for each i from 1 to 25, built with FoodType.variantOf.
				for(i = 1; i <= 25; i++){
					sub.add(new OutfitVariant(this, FoodType.variantOf(code, i, 7), null, 0.5f));
				}
				return sub;
			}
			return null;
		default:
			return null;
		}
		// Reached only from 513 and 514. Variants 3..20 are added, skipping 6 unless b is 514. 513
		// already holds variant 6, so it ends with 18 options, and 514 starts from null and also
		// ends with 18.
		if(sub == null){ sub = new ArrayList(); }
		for(i = 3; i <= 20; i++){
			if(b == 514 || i != 6){
				sub.add(new OutfitVariant(this, OutfitVariant.variant(b, i), null, 1.0f));
			}
		}
		return sub;
	}
	
	public int getBaseCode(){
		return baseCode(getCode());
	}
	
	public String getName(){
		// Resolves the category or color name key through the App string resources.
		int code = getCode();
		return App.getStringByResName(itemKey(code, baseCode(code)));
	}
	public String getLabel(){
		int code = getCode();
		return App.getStringByResName(nameFor(code, baseCode(code)));
	}
	
	/**
	 * Gives a related code for the current one. A code equal to its base gets the fixed code from
	 * the first switch. Otherwise the color fields are reworked by family. Families not handled
	 * give 0, which includes plain codes such as 101 that match neither switch.
	 */
	public int getNextId(){
		int second = 3;
		int third = 18;
		int code = getCode();
		int p1,p2;
		int b = baseCode(code);
		if(code == b){
			switch(b){
			case 100: return 102;
			case 120: return 121;
			case 201: return OutfitVariant.variant(b, 16);
			case 202: return OutfitVariant.variant(b, 3);
			case 203: return OutfitVariant.variant(b, 8, 18);
			case 204: return OutfitVariant.variant(b, 12, 18);
			case 205: return OutfitVariant.variant(b, 18, 6);
			case 206: return OutfitVariant.variant(b, 6, 18);
			case 207: return OutfitVariant.variant(b, 5, 18);
			case 208: return OutfitVariant.variant(b, 3, 9);
			case 230: return OutfitVariant.variant(b, 1, 9);
			case 300: return OutfitVariant.variant(b, 18);
			case 400: return 403;
			case 410: return 412;
			case 500: return 501;
			case 503: return 503;
			case 504: return 504;
			case 505: return 505;
			case 506: return 506;
			case 508: return 508;
			case 509: return 509;
			case 510: return 512;
			case 513: return 6513;
			case 514: return 5514;
			case 515: return OutfitVariant.variant(b, 13, 4);
			case 521: return 18521;
			case 522: return 1522;
			case 523: return 18523;
			case 524: return OutfitVariant.variant(b, 13, 18, 10);
			case 525: return OutfitVariant.variant(b, 3);
			case 526: return OutfitVariant.variant(b, 1);
			case 527: return OutfitVariant.variant(b, 6, 3, Palettes.colorCode('P'));
			case 528: return OutfitVariant.variant(b, 18);
			case 560: return 576;
			case 580: return 598;
			case 600: return 601;
			case 610: return 628;
			case 650: return 653;
			case 660: return 661;
			case 670: return 671;
			case 671: return 671;
			case 672: return 673;
			case 674: return 675;
			case 677: return 677;
			case 700: return 701;
			case 800: return OutfitVariant.variant(b, 13);
			case 801: return OutfitVariant.variant(b, 5);
			case 802: return OutfitVariant.variant(b, 6, 1);
			case 803: return OutfitVariant.variant(b, 4, 18);
			case 820: return 822;
			case 840: return OutfitVariant.tintVariant(840, 5, 16, 7);
			case 841: return OutfitVariant.variant(841, 18, 6);
			case 842: return OutfitVariant.tintVariant(842, 12, 18, 22);
			case 860: return 866;
			case 2000: return OutfitVariant.variant(201, 8);
			case 3000: return 628;
			case 5001: return 506;
			case 5002: return 505;
			case 5004: return OutfitVariant.variant(524, 3, 10, 14);
			case 8000: return OutfitVariant.variant(803, 13, 12);
			case 48000: return OutfitVariant.tintVariant(840, 12, 18, 10);
			default: break;
			}
		}
		switch(b){
		// Patterned dresses map to the plain dress with the same first color, e.g. 5203 →
		// variant(201, 5). Odd bases go to 201 and even bases to 202.
		case 203: case 205: case 207:
			code = OutfitVariant.variant(201, partOf(code, 1));
			break;
		case 204: case 206: case 208:
			code = OutfitVariant.variant(202, partOf(code, 1));
			break;
		case 230: case 841:
			p1 = partOf(code, 1); p2 = partOf(code, 2);
			// With no second color, the second is set to 1, or kept at 18 when the first color is
			// already 1; for 230 with first color 1 it becomes 9. An existing second color is
			// kept.
			if(p2 == 0){
				if(p1 == 1){
					if(b == 230){
						third = 9;
					}
				}else{
					third = 1;
				}
			}else{
				third = p2;
			}
			code = OutfitVariant.variant(b, p1, third);
			break;
		case 515:
			p1 = partOf(code, 1); p2 = partOf(code, 2);
			if(p2 == 0){
				// Picks 4 as the second color unless the first is already 4, in which case it
				// picks 3, so the two never match.
				p2 = (p1 == 4) ? 3 : 4;
			}
			code = OutfitVariant.variant(b, p1, p2);
			break;
		case 524:
			p1 = partOf(code, 1); p2 = partOf(code, 2);
			// A missing second color copies the first, and the first color is always reused as the
			// third, e.g. fields (7, 0) → variant(524, 7, 7, 7).
			code = OutfitVariant.variant(b, p1, p2 == 0 ? p1 : p2, p1);
			break;
		case 527:
			p1 = partOf(code, 1); p2 = partOf(code, 2);
			// As above, second becomes 1 unless the first is 1, in which case it stays 3. The
			// third value is always the palette code for 'P'.
			if(p2 == 0){
				if(p1 != 1){
					second = 1;
				}
			}else{
				second = p2;
			}
			code = OutfitVariant.tintVariant(b, p1, second, Palettes.colorCode('P'));
			break;
		case 802: case 803:
			// Shirts with color fields are returned unchanged.
			break;
		case 840: case 842:
			p1 = partOf(code, 1); p2 = partOf(code, 2);
			// Same rule as above: second becomes 1 unless the first is 1, in which case it stays
			// 18. An existing second color is kept, and the fourth argument is fixed at 10.
			if(p2 == 0){
				if(p1 != 1){
					third = 1;
				}
			}else{
				third = p2;
			}
			code = OutfitVariant.tintVariant(b, p1, third, 10);
			break;
		default:
			code = 0;
			break;
		}
		return code;
	}
	
	/**
	 * Only exact codes are matched here, so variant codes fall to the default of 1.
	 */
	public int getSize(){
		switch(getCode()){
		case 400: case 410: case 500: case 508: case 528: case 600: case 650: case 660: case 670: case 671: case 672: case 674: case 677: case 700:
			return 8;
		case 510: case 513: case 580: case 610: case 3000:
			return 15;
		}
		return 1;
	}
	
	@Override
	public boolean isHidden(){
		return false;
	}
	
	/**
	 * Matches exact codes only, and every other code gets 170.
	 */
	public int getHeight(){
		switch(getCode()){
			case 300: return 215;
			case 500: case 671: return 205;
			case 503: return 180;
			case 509: case 521: case 672: return 195;
			case 510: case 513: case 514: return 190;
		}
		return 170;
	}
}
