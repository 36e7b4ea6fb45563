package cdac.lts.ttsengine;

import java.util.StringTokenizer;

public class TextProcess implements Head
{
	public static final short A = 164;
	public static final short AA = 165;
	public static final short AI = 173;
	public static final short AU = 177;
	public static final short E = 171;
	public static final short EE = 172;
	public static final short I = 166;
	public static final short II = 167;
	public static final short O = 175;
	public static final short OO = 176;
	public static final short R = 170;
	public static final short U = 168;
	public static final short UU = 169;
	public static final short ZWJ = 8205;
	public static final short aa = 218;
	public static final short ai = 226;
	public static final short alpha = 945;
	public static final short anusvara = 162;
	public static final short attherateof = 64;
	public static final short au1 = 230;
	public static final short au2 = 230;
	public static final short ba = 202;
	public static final short beta = 946;
	public static final short bha = 203;
	public static final short da = 196;
	public static final short delta = 948;
	public static final short e = 224;
	public static final short ee = 225;
	public static final short ga = 181;
	public static final short gama = 947;
	public static final short gha = 182;
	public static final short ha = 216;
	public static final short i = 219;
	public static final short ii = 220;
	public static final short il = 3453;
	public static final short ja = 186;
	public static final short jha = 187;
	public static final short ka = 179;
	public static final short kha = 180;
	public static final short la = 209;
	public static final short lamda = 955;
	public static final short lla = 210;
	public static final short ma = 204;
	public static final short mu = 956;
	public static final short na = 198;
	public static final short nga = 183;
	public static final short nna = 193;
	public static final short nya = 188;
	public static final short o = 228;
	public static final short oo = 229;
	public static final short pa = 200;
	public static final short pha = 201;
	public static final short r = 223;
	public static final short ra = 207;
	public static final short rra = 208;
	public static final short sa = 215;
	public static final short space = 32;
	public static final short ta = 194;
	public static final short tha = 195;
	public static final short theta = 952;
	public static final short tta = 189;
	public static final short u = 221;
	public static final short uu = 222;
	public static final short virama = 232;
	public static final short ya = 205;

	String data;
	int temp1, temp2;
	public static StringBuilder strl = new StringBuilder();

	String textProcessRule1(String data) {
		String rule1out = "";
		StringBuilder r1_buffer;
		String tmp;
		try {
			String delim = ",.?-: ";
			String fl = ".";
			if (!data.endsWith(fl))
				data = data.concat(fl);

			r1_buffer = new StringBuilder(data.length());

			StringTokenizer token = new StringTokenizer(data, delim, true);
			while (token.hasMoreTokens()) {
				int i = 0;
				tmp = token.nextToken();
				int toklength = tmp.length();

				// delimiters are passed through unchanged
				if (tmp.contains(",") || tmp.contains(".") || tmp.contains(" ")
						|| tmp.contains("-") || tmp.contains(":")) {
					strl.append(tmp);
					continue;
				}

				while (i < toklength) {
					int flag = 0;

					if ((i + 1 < toklength) && (anusvara == (short) tmp.charAt(i))) {

						if (ga == (short) tmp.charAt(i + 1)) {
							i = i + 1;

							r1_buffer.append('·');
							r1_buffer.append('è');
							r1_buffer.append('\u00b5');
							substituteA(1, i, r1_buffer, tmp);
						} else if ((i + 1 < toklength)
								&& (kha == (short) tmp.charAt(i + 1))) {
							i = i + 1;

							r1_buffer.append('·');
							r1_buffer.append('è');
							r1_buffer.append('´');
							substituteA(1, i, r1_buffer, tmp);
						} else if ((i + 1 < toklength)
								&& (gha == (short) tmp.charAt(i + 1))) {
							i = i + 1;

							r1_buffer.append('·');
							r1_buffer.append('è');
							r1_buffer.append('¶');
							substituteA(1, i, r1_buffer, tmp);
						} else if ((i + 1 < toklength)
								&& (ka == (short) tmp.charAt(i + 1))) {
							i = i + 1;

							r1_buffer.append('·');
							r1_buffer.append('è');
							r1_buffer.append('³');
							substituteA(1, i, r1_buffer, tmp);
						} else {
							r1_buffer.append(tmp.charAt(i));
						}
					} else if (i < toklength
							&& ((short) tmp.charAt(i) >= ka && (short) tmp
									.charAt(i) <= ha)) {

						if ((i + 2 < toklength)
								&& (nna == (short) tmp.charAt(i))
								&& (virama == (short) tmp.charAt(i + 1))
								&& (tta == (short) tmp.charAt(i + 2))) {
							r1_buffer.append('Á');
							r1_buffer.append('è');
							r1_buffer.append('α');
							substituteA(3, i, r1_buffer, tmp);
							i = i + 2;
							flag++;
						}

						if ((i + 2 < toklength) && (ha == (short) tmp.charAt(i))
								&& (virama == (short) tmp.charAt(i + 1))) {
							if (na == (short) tmp.charAt(i + 2)) {
								r1_buffer.append('Æ');
								r1_buffer.append('è');
								r1_buffer.append('Æ');
								substituteA(3, i, r1_buffer, tmp);
								flag++;
								i = i + 2;
							} else if (nya == (short) tmp.charAt(i + 2)) {
								r1_buffer.append('¼');
								r1_buffer.append('è');
								r1_buffer.append('¼');
								substituteA(3, i, r1_buffer, tmp);
								flag++;
								i = i + 2;
							} else if (kha == (short) tmp.charAt(i + 2)) {
								r1_buffer.append('´');
								substituteA(3, i, r1_buffer, tmp);
								flag++;
								i = i + 2;
							} else if (nga == (short) tmp.charAt(i + 2)) {
								r1_buffer.append('·');
								r1_buffer.append('è');
								r1_buffer.append('·');
								substituteA(3, i, r1_buffer, tmp);
								i = i + 2;
								flag++;
							} else if (ma == (short) tmp.charAt(i + 2)) {
								r1_buffer.append('Ì');
								r1_buffer.append('è');
								r1_buffer.append('Ì');
								substituteA(3, i, r1_buffer, tmp);
								i = i + 2;
								flag++;
							}
						}

						if ((i + 2 < toklength)
								&& (ra == (short) tmp.charAt(i))
								&& (virama == (short) tmp.charAt(i + 1))
								&& (ZWJ == (short) tmp.charAt(i + 2))) {
							r1_buffer.append('Ð');
							r1_buffer.append('\u200d');

							i = i + 2;
							flag++;
						}

						if ((i + 2 < toklength) && (na == (short) tmp.charAt(i))
								&& (virama == (short) tmp.charAt(i + 1))) {
							if (pa == (short) tmp.charAt(i + 2)) {

								r1_buffer.append('Ì');
								r1_buffer.append('è');
								r1_buffer.append('È');
								substituteA(3, i, r1_buffer, tmp);
								i = i + 2;
								flag++;
							} else if (ZWJ == (short) tmp.charAt(i + 2)) {
								i = i + 2;
								flag++;
								r1_buffer.append('β');
								r1_buffer.append('è');
								r1_buffer.append('\u200d');
							}
						}
						// Only ta + virama before ka, pha, pa, bha or sa is handled here; any
						// other conjunct goes through the general handling below.
						if ((i + 2 < toklength)
								&& (ta == (short) tmp.charAt(i))
								&& (virama == (short) tmp.charAt(i + 1))
								&& "\u00b3\u00c9\u00c8\u00cb\u00d7".indexOf(tmp.charAt(i + 2)) != -1) {

							if (ka == (short) tmp.charAt(i + 2)) {

								r1_buffer.append('Ñ');
								r1_buffer.append('è');
								r1_buffer.append('³');
								substituteA(3, i, r1_buffer, tmp);
								i = i + 2;
								flag++;
							} else if (pha == (short) tmp.charAt(i + 2)) {

								r1_buffer.append('Ñ');
								r1_buffer.append('è');
								r1_buffer.append('\u200d');
								r1_buffer.append('É');
								substituteA(3, i, r1_buffer, tmp);
								i = i + 2;
								flag++;
							} else if (pa == (short) tmp.charAt(i + 2)) {

								r1_buffer.append('Ñ');
								r1_buffer.append('è');
								r1_buffer.append('\u200d');
								r1_buffer.append('È');
								substituteA(3, i, r1_buffer, tmp);
								i = i + 2;
								flag++;
							} else if (bha == (short) tmp.charAt(i + 2)) {

								r1_buffer.append('Ñ');
								r1_buffer.append('è');
								r1_buffer.append('Ë');
								substituteA(3, i, r1_buffer, tmp);
								i = i + 2;
								flag++;
							} else if (sa == (short) tmp.charAt(i + 2)) {
								r1_buffer.append('Ñ');
								r1_buffer.append('è');
								r1_buffer.append('\u200d');
								r1_buffer.append('×');
								substituteA(3, i, r1_buffer, tmp);
								i = i + 2;
								flag++;
							} else {
								r1_buffer.append(tmp.charAt(i));
							}
						} else if ((i + 1 < toklength)
								&& ((short) tmp.charAt(i + 1) >= aa && (short) tmp
										.charAt(i + 1) <= virama)) {

							if ((i + 2 < toklength)
									&& (((short) tmp.charAt(i + 1) == virama))) {

								if ((short) tmp.charAt(i + 2) == ra) {

									r1_buffer.append(tmp.charAt(i));
									r1_buffer.append('è');
									r1_buffer.append('Ð');
									substituteA(3, i, r1_buffer, tmp);
									i++;
									i++;
									flag++;
								} else if ((short) tmp.charAt(i + 2) == la) {

									r1_buffer.append(tmp.charAt(i));
									r1_buffer.append('è');
									r1_buffer.append('Ò');
									substituteA(3, i, r1_buffer, tmp);
									i = i + 2;
									flag++;
								}
							}

							if (flag == 0) {
								r1_buffer.append(tmp.charAt(i));
								r1_buffer.append(tmp.charAt(i + 1));
								i++;
							}
						} else {
							if (flag == 0) {
								if (i == 0 && ((tmp.charAt(i) == 'Ä')
										|| (tmp.charAt(i) == 'Ï')
										|| (tmp.charAt(i) == 'Í')
										|| (tmp.charAt(i) == 'Ñ')
										|| (tmp.charAt(i) == 'Ê')
										|| (tmp.charAt(i) == 'º'))) {
									r1_buffer.append(tmp.charAt(i));
								} else {
									r1_buffer.append(tmp.charAt(i));
									r1_buffer.append('¤');
								}

							}
						}

					} else if (i < toklength) {
						if ((tmp.charAt(i) >= '¢') && (tmp.charAt(i) <= '±')) {
							if (tmp.charAt(i) == '±' || tmp.charAt(i) == '\u00ad') {
								if (tmp.charAt(i) == '\u00ad') {
									r1_buffer.append('¤');
									r1_buffer.append('¦');

								} else {
									r1_buffer.append('¤');
									r1_buffer.append('¨');
								}
							} else {

								r1_buffer.append(tmp.charAt(i));
							}
						} else if (tmp.charAt(i) >= ' '
								&& tmp.charAt(i) <= attherateof) {

							r1_buffer.append(tmp.charAt(i));
						} else if (tmp.charAt(i) >= 'Ú' && tmp.charAt(i) <= 'æ') {

							r1_buffer.append(tmp.charAt(i));
						}
					}
					i++;
				}
				readerRule2(r1_buffer);
				r1_buffer.delete(0, r1_buffer.length());
			}

			rule1out = strl.toString();
			strl.delete(0, strl.length());
		} catch (IndexOutOfBoundsException iobe) {
			iobe.printStackTrace();
		}

		return rule1out;
	}

	void readerRule2(StringBuilder r2_buffer) {
		int i = 0;
		StringBuilder r3_buffer = new StringBuilder(r2_buffer.length());
		while (i < r2_buffer.length()) {
			if (((i + 2) < r2_buffer.length())
					&& (ga == (short) r2_buffer.charAt(i))
					&& (virama == (short) r2_buffer.charAt(i + 1))
					&& (rra == (short) r2_buffer.charAt(i + 2))) {
				i = i + 3;
				r3_buffer.append('\u00b5');
				r3_buffer.append('è');
				r3_buffer.append('Ï');
			} else if (((i + 2) < r2_buffer.length())
					&& (ba == (short) r2_buffer.charAt(i))
					&& (virama == (short) r2_buffer.charAt(i + 1))
					&& (rra == (short) r2_buffer.charAt(i + 2))) {

				i = i + 3;
				r3_buffer.append('Ê');
				r3_buffer.append('è');
				r3_buffer.append('Ï');
			} else if (((i + 2) < r2_buffer.length())
					&& (da == (short) r2_buffer.charAt(i))
					&& (virama == (short) r2_buffer.charAt(i + 1))
					&& (rra == (short) r2_buffer.charAt(i + 2))) {

				i = i + 3;
				r3_buffer.append('Ä');
				r3_buffer.append('è');
				r3_buffer.append('Ï');
			} else if (((i + 2) < r2_buffer.length())
					&& (la == (short) r2_buffer.charAt(i))
					&& (virama == (short) r2_buffer.charAt(i + 1))
					&& (lla == (short) r2_buffer.charAt(i + 2))) {


				i = i + 3;

				r3_buffer.append('Ñ');
				r3_buffer.append('è');
				r3_buffer.append('Ñ');
			}   else if ((i < r2_buffer.length()) && (anusvara == (short) r2_buffer.charAt(i))) {

				i++;
				r3_buffer.append('Ì');
			} else if (((i + 2) < r2_buffer.length())
					&& (beta == (short) r2_buffer.charAt(i))
					&& (virama == (short) r2_buffer.charAt(i + 1))) {

				if(((short) r2_buffer.charAt(i + 1)) == virama && (ta == (short) r2_buffer.charAt(i + 2))) {
					i = i + 3;
					r3_buffer.append('Æ');
					r3_buffer.append('è');
					r3_buffer.append('Â');

				}else if(((short) r2_buffer.charAt(i + 1)) == virama && (da == (short) r2_buffer.charAt(i + 2))) {
					i = i + 3;
					r3_buffer.append('Æ');
					r3_buffer.append('è');
					r3_buffer.append('Ä');

				}else if(((short) r2_buffer.charAt(i + 1)) == virama && (tha == (short) r2_buffer.charAt(i + 2))) {
					i = i + 3;
					r3_buffer.append('Æ');
					r3_buffer.append('è');
					r3_buffer.append('Ã');

				} else {
					i = i + 2;
					r3_buffer.append('β');
					r3_buffer.append('è');
				}
			}else {

				r3_buffer.append(r2_buffer.charAt(i));
				i++;
			}
		}

		readerRule3(r3_buffer);
	}

	void readerRule3(StringBuilder r3_buffer) {
		int i = 0;
		int tocklength = r3_buffer.length();
		StringBuilder rule3 = new StringBuilder();

		while (i < tocklength) {

			if ((i + 1 < tocklength)
					&& ('Ä' == r3_buffer.charAt(i))
					&& (i == 0)
					&& ((((short) r3_buffer.charAt(i + 1) < aa) || ((short) r3_buffer
							.charAt(i + 1) > virama)))) {
				rule3.append('Ä');
				rule3.append('«');

				i++;
			}else if ((i + 1 < tocklength)
					&& ('Ï' == r3_buffer.charAt(i))
					&& (i == 0)
					&& ((((short) r3_buffer.charAt(i + 1) < aa) || ((short) r3_buffer
							.charAt(i + 1) > virama)))) {
 				rule3.append('Ï');
				rule3.append('«');
				i++;
			}else if ((i + 1 < tocklength)
					&& ('Í' == r3_buffer.charAt(i))
					&& (i == 0)
					&& ((((short) r3_buffer.charAt(i + 1) < aa) || ((short) r3_buffer
							.charAt(i + 1) > virama)))) {
				rule3.append('Í');
				rule3.append('«');
				i++;
			}else if ((i + 1 < tocklength)
					&& ('Ñ' == r3_buffer.charAt(i))
					&& (i == 0)
					&& ((((short) r3_buffer.charAt(i + 1) < aa) || ((short) r3_buffer
							.charAt(i + 1) > virama)))) {

				rule3.append('Ñ');
				rule3.append('«');
				i++;
			}else if ((i + 1 < tocklength)
					&& ('Ê' == r3_buffer.charAt(i))
					&& (i == 0)
					&& ((((short) r3_buffer.charAt(i + 1) < aa) || ((short) r3_buffer
							.charAt(i + 1) > virama)))) {

				rule3.append('Ê');
				rule3.append('«');
				i++;
			}else if ((i + 1 < tocklength)
					&& ('º' == r3_buffer.charAt(i))
					&& (i == 0)
					&& ((((short) r3_buffer.charAt(i + 1) < aa) || ((short) r3_buffer
							.charAt(i + 1) > virama)))) {

				rule3.append('º');
				rule3.append('«');
				i++;
			}else if ((i + 1 >= tocklength) && (i == 0)
					&& (('Ä' == (r3_buffer.charAt(i)))
							|| ('Ï' == (r3_buffer.charAt(i)))
							|| ('Í' == (r3_buffer.charAt(i)))
							|| ('Ñ' == (r3_buffer.charAt(i)))
							|| ('Ê' == (r3_buffer.charAt(i)))
							|| ('º' == (r3_buffer.charAt(i))))) {

				rule3.append(r3_buffer.charAt(i));
				rule3.append('¤');
				i++;
			}
			else if ((i == tocklength - 1) && (virama == (short) r3_buffer.charAt(i))) {
				rule3.append('δ');
					i++;
			} else if ((i == 0) && ((short) r3_buffer.charAt(i) == tta)) {

				rule3.append('α');
 				i++;
			}

			else if (((short) r3_buffer.charAt(i) == virama)
					|| ((short) r3_buffer.charAt(i) == ZWJ)) {

				i++;
			} else if (((short) r3_buffer.charAt(i) >= aa)
					&& (r3_buffer.charAt(i) <= virama)) {
				char re = '\u0000';
				re = substituteForSign(r3_buffer.charAt(i), re);
				if (re != '\u00ad' && re != '±') {
					rule3.append(re);
				} else {
					if (re == '\u00ad') {
						rule3.append('¤');
						rule3.append('¦');
					} else {
						rule3.append('¤');
						rule3.append('¨');
					}
				}
				i++;
			}
			else {
				rule3.append(r3_buffer.charAt(i));
				i++;
			}
		}

		rplcSpclConsonants(rule3);

	}

	void rplcSpclConsonants(StringBuilder rule3) {
		try {
			int length = rule3.length();
			StringBuilder fstr = new StringBuilder();
			for (int i = 0; i < length; i++) {
				if (i != 0 && (short) rule3.charAt(i) == ka) {

					if (rule3.charAt(i - 1) >= '¤' && rule3.charAt(i - 1) <= '°') {
						if (rule3.charAt(i + 1) >= '¤' && rule3.charAt(i + 1) <= '°') {
							fstr.append('\u03bc');
						} else {
							fstr.append(rule3.charAt(i));
						}
					} else {
						fstr.append(rule3.charAt(i));
					}

				}else if(length > 3 && (short) rule3.charAt(i) == ya && (short) rule3.charAt(i + 1) == ka  && (short) rule3.charAt(i + 2) == ka) {
					fstr.append('θ');
					i = i+2;
				}else if (rule3.charAt(i) == 'Æ' && i == 0) {
					fstr.append('β');

				}else if ((short) rule3.charAt(i) == na && (short) rule3.charAt(i + 1) == na) {
					fstr.append('β');
					fstr.append('β');
					i++;

				}else if(i < length -1 && (short) rule3.charAt(i) == rra && (short) rule3.charAt(i + 1) == rra) {
					fstr.append('γ');
					i++;

				}else if ((short) rule3.charAt(i) == beta || (short) rule3.charAt(i) == na) {
					if(i < length -1 && (short) rule3.charAt(i + 1) == rra) {
						fstr.append('λ');
						i = i+1;
					}
					else {
						fstr.append('Æ');
					}
				} else if ((short) rule3.charAt(i) == tta && (short) rule3.charAt(i + 1) == tta) {
					fstr.append('α');
					i++;

				} else {
					fstr.append(rule3.charAt(i));
				}
			}

			strl= strl.append(fstr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	 void substituteA(int lim, int i, StringBuilder buffer, String tmp)
	 {
		if (lim == 1
				&& (i + 1 == tmp.length()
				|| (i + 1 < tmp.length()) && (((short) tmp.charAt(i + 1) < aa) || (short) tmp.charAt(i + 1) > virama ))) {
			buffer.append('¤');
		}
		if (lim == 2
				&& (i + 2 == tmp.length()
				|| (i + 2 < tmp.length()) && (((short) tmp.charAt(i + 2) < aa) || (short) tmp.charAt(i + 2) > virama ))) {
			buffer.append('¤');
		}
		if (lim == 3
				&& (i + 3 == tmp.length()
				|| (i + 3 < tmp.length()) && (((short) tmp.charAt(i + 3) < aa) || (short) tmp.charAt(i + 3) > virama ))) {
			buffer.append('¤');
		}
		if (lim == 4
				&& (i + 4 < tmp.length()
				&& (((short) tmp.charAt(i + 4) < aa) || (short) tmp.charAt(i + 4) > virama ))) {
			buffer.append('¤');
		}
		if (lim == 5
				&& (i + 5 < tmp.length()
				&& (((short) tmp.charAt(i + 5) < aa) || (short) tmp.charAt(i + 5) > virama ))) {
			buffer.append('¤');
		}
	}

	 char substituteForSign(char sign, char sgn)
	 {
		if (sign == 'Ú') {
			sgn = '¥';
		} else if (sign == 'Û') {
			sgn = '¦';
		} else if (sign == 'Ü') {
			sgn = '§';
		} else if (sign == 'Ý') {
			sgn = '¨';
		} else if (sign == 'Þ') {
			sgn = '©';
		} else if (sign == 'à') {
			sgn = '«';
		} else if (sign == 'á') {
			sgn = '¬';
		} else if (sign == 'ß') {
			sgn = 'ª';
		} else if (sign == 'ä') {
			sgn = '¯';
		} else if (sign == 'å') {
			sgn = '°';
		} else if (sign == 'â') {
			sgn = '\u00ad';
		} else if (sign == 'æ' || sign == 'æ') {
			sgn = '±';
		}
		return sgn;
	}

}
