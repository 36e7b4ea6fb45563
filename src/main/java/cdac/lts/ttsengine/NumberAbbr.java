/*
 * Spells out strings of one to nine ASCII digits as words, and expands the first matching
 * abbreviation found in a string. Results are never returned; each method leaves its text in the
 * shared static field word. Number_Handling checks the input and ConvertNumberWords picks a
 * handler by length. Larger handlers split the digits into a leading group of one or two digits
 * and a remainder, call a smaller handler for the remainder, read its text back from word and join
 * it on with fixed connector text. Every handler overwrites word, so a caller must read it
 * straight after each call. Exceptions inside the handlers are swallowed.
 */
package cdac.lts.ttsengine;

class NumberAbbr {
  static String words;
  /**
   * Result channel for every method here; outer handlers read it right after calling an inner one,
   * so the order of calls decides what it holds.
   */
  static String word = "";
  /**
   * Set by NumHandleFive to its own five digits, then by Number_Handling to the full input once a
   * conversion ends.
   */
  static String nums = "";

  /**
   * Handles nine digits as a two-digit group plus a seven-digit rest; str is only a local buffer.
   * The rest's leading zeros pick the smallest handler that fits, e.g. "120030405" gives rest
   * "0030405", which starts with "00" and goes to NumHandleFive("30405").
   */
  public static void NumHandleNine(String numbers, String str) {
    try {
      NumHandleTwo(numbers, str);
      str = word;
      // The group suffix is skipped when the first two digits are zero, so a "00" group adds
      // nothing.
      if (!numbers.startsWith("00")) {
        str = str.concat("\u00b3\u00e5\u00bd\u00db");
      }
      String moredigits = numbers.substring(2);
      if (moredigits.startsWith("000")) {
        NumHandleFour(moredigits.substring(3), str);
        str = str + word;
      } else if (moredigits.startsWith("00")) {
        NumHandleFive(moredigits.substring(2), str);
        str = str + word;
      } else if (moredigits.startsWith("0")) {
        NumHandleSix(moredigits.substring(1), str);
        str = str + word;
      } else {
        NumHandleSeven(moredigits, str);
        str = str + word;
      }

    } catch (Exception e) {
    }
    // Reached after an exception too, so a failure leaves the text built up to that point.
    word = str;
  }

  /**
   * Handles eight digits as one leading digit plus seven, with the same leading-zero dispatch on
   * the rest as NumHandleNine. A leading 1 takes a fixed word instead of Ones[1]; a leading 0
   * keeps the incoming str and adds no group suffix.
   */
  public static void NumHandleEight(String numbers, String str) {
    try {

      int number1 = Character.getNumericValue(numbers.toCharArray()[0]);
      if (number1 == 1) {
        str = new String("\u00af\u00cf\u00dd ");
      } else if (!numbers.startsWith("0")) {
        str = new String(Ones[number1]);
      }
      if (!numbers.startsWith("0")) {
        str = str.concat("\u00b3\u00e5\u00bd\u00db");
      }
      String moredigits = numbers.substring(1);
      if (moredigits.startsWith("000")) {
        NumHandleFour(moredigits.substring(3), str);
        str = str + word;
      } else if (moredigits.startsWith("00")) {
        NumHandleFive(moredigits.substring(2), str);
        str = str + word;
      } else if (moredigits.startsWith("0")) {
        NumHandleSix(moredigits.substring(1), str);
        str = str + word;
      } else {
        NumHandleSeven(moredigits, str);
        if (!word.isEmpty())
          str = str + word;
      }

    } catch (Exception e) {
    }
    word = str;
  }

  /**
   * Handles seven digits as a two-digit group plus a five-digit rest. flag records an empty group
   * so that, when the rest is empty too, no suffix is added; e.g. "0000000" yields an empty word.
   */
  public static void NumHandleSeven(String numbers, String str) {

    int flag = 0;
    try {

      NumHandleTwo(numbers, str);
      str = word;
      if (word.isEmpty()) {
        flag = 1;
      }
      NumHandleFive(numbers.substring(2), str);
      if (word.isEmpty() && flag == 1) {
        word = "";
      } else if (word.isEmpty()) {
        // A zero rest takes the ending for a bare group, e.g. "2000000" ends as Tens[2] followed
        // by this ending.
        str = str.concat(" \u00d1\u00b3\u00e8\u00d6\u00a2 ");
      } else {
        // With an empty group, as in "0012345", the rest is appended with no ending.
        if (!str.isEmpty())
          str = str.concat(" \u00d1\u00b3\u00e8\u00d6\u00c2\u00e8\u00c2\u00db");
        str = str + word;
      }

    } catch (Exception e) {
    }
    word = str;
  }

  /**
   * Handles six digits as one leading digit plus a five-digit rest. A leading 1 uses a fixed word
   * instead of Ones[1]; any other digit, 0 included, comes from Ones. An empty rest, as in
   * "300000", takes the ending for a bare group; otherwise a joining ending is followed by the
   * rest.
   */
  public static void NumHandleSix(String numbers, String str) {
    {
      try {

        int number1 = Character.getNumericValue(numbers.toCharArray()[0]);
        if (number1 == 1) {
          str = new String("\u00af\u00cf\u00dd");
        } else
          str = new String(Ones[number1]);

        NumHandleFive(numbers.substring(1), str);
        if (word.isEmpty()) {
          str = str.concat(" \u00d1\u00b3\u00e8\u00d6\u00a2");
        } else {
          str = str.concat(" \u00d1\u00b3\u00e8\u00d6\u00c2\u00e8\u00c2\u00db");
          str = str + word;
        }
      } catch (Exception e) {
      }
      // Runs after an exception too, so on failure word gets whatever str holds at that point.
      word = str;
    }
  }

  /**
   * Handles five digits as a two-digit group plus three digits, reshaping the group's ending
   * before a thousands suffix and joining the hundreds text with a connector. e.g. "00250": the
   * group is empty, temp stays empty and word becomes just the text of "250".
   */
  public static void NumHandleFive(String numbers, String str) {

    try {
      // Read first, so input shorter than three characters throws here and leaves word as it was.
      int number100 = Character.getNumericValue(numbers.toCharArray()[2]);
      nums = numbers;
      NumHandleTwo(numbers, str);
      String temp = word;
      int strlen = word.length();
      if (strlen != 0) {
        // Drops the last character; strlen still holds the old length, so strlen - 2 is the new
        // last character and strlen - 4 the one two places before it.
        temp = temp.substring(0, temp.length() - 1);

        // The ending is rebuilt according to those two characters before the fixed suffix goes on;
        // if either index falls outside the text, the exception leaves word as the bare two-digit
        // text.
        if (temp.charAt(strlen - 2) == '\u00c2') {
          if (temp.charAt(strlen - 4) == '\u00c2') {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp.concat("\u00db\u00c6\u00da\u00cd\u00db\u00cf\u00a2");
          } else
            temp = temp.concat("\u00db\u00c6\u00da\u00cd\u00db\u00cf\u00a2");
        } else {
          if (temp.charAt(strlen - 2) == '\u00bd' && (temp.charAt(strlen - 4) == '\u00bd')) {
            temp = temp.substring(0, temp.length() - 3);
            temp = temp.concat("\u00c1\u00e8\u00c1");
          }
          temp = temp.concat("\u00da\u00cd\u00db\u00cf\u00a2");
        }
      }
      // The text for the last three digits arrives in word; temp is only passed along.
      NumHandleThree(numbers.substring(2), temp);
      if (!word.isEmpty()) {
        // An empty temp ("00" thousands) has no last character to swap.
        if (!temp.isEmpty()) {
          temp = temp.substring(0, temp.length() - 1);
          temp = temp.concat("\u00c2\u00e8\u00c2\u00db");
        }
        // A hundreds digit of 1, as in "12150", adds a fixed piece between the thousands text and
        // the hundreds text.
        if (number100 == 1) {
          temp = temp.concat("\u00af\u00cf\u00dd");
        }
      }
      word = temp + word;
    } catch (Exception e) {

    }
  }

  /**
   * Handles four digits: Thousands[d] for the first digit, then the text of the last three. When
   * those three are all zero the entry is used as is, e.g. "5000" gives Thousands[5]; otherwise a
   * nonzero thousands entry loses its last character and gains a connector.
   */
  public static void NumHandleFour(String numbers, String str) {
    try {

      char[] num = numbers.toCharArray();
      int thousands = Character.getNumericValue(num[0]);
      int hundreds = Character.getNumericValue(num[1]);
      int tens = Character.getNumericValue(num[2]);
      int ones = Character.getNumericValue(num[3]);
      if ((ones == 0) && (tens == 0) && (hundreds == 0)) {
        str = new String(Thousands[thousands]);
      } else {
        String temp1 = new String(Thousands[thousands]);
        if (thousands != 0) {
          try {
            temp1 = temp1.substring(0, temp1.length() - 1);
          } catch (Exception e) {
            // Returning here skips the assignment below, so word keeps its previous value.
            return;
          }
          temp1 = temp1.concat("\u00c2\u00e8\u00c2\u00db");
        }
        NumHandleThree(numbers.substring(1), temp1);
        if (hundreds == 1) {
          temp1 = temp1.concat("\u00af\u00cf\u00dd");
        }
        str = temp1 + word;
      }
      word = str;
    } catch (Exception e) {
    }
  }

  /**
   * Handles three digits: Hundreds[d] for the first digit, then the two-digit text. Round hundreds
   * such as "300" use the table entry alone, and "000" gives an empty string.
   */
  public static void NumHandleThree(String numbers, String str) {
    try {
      char[] sup = numbers.toCharArray();
      int hundreds = Character.getNumericValue(sup[0]);
      int tens = Character.getNumericValue(sup[1]);
      int ones = Character.getNumericValue(sup[2]);
      if ((ones == 0) && (tens == 0)) {
        str = new String(Hundreds[hundreds]);
      } else {
        str = new String(Hundreds[hundreds]);
        if (hundreds != 0) {
          try {
            // Hundreds digit 9 swaps its entry's last character for the connector instead of
            // appending the short one.
            if (hundreds != 9)
              str = str.concat("\u00d0\u00db");
            else {
              str = str.substring(0, str.length() - 1);
              str = str.concat("\u00c2\u00e8\u00c2\u00db");
            }
          } catch (Exception e) {
            return;
          }

        }
        NumHandleTwo(numbers.substring(1), str);
        str = str + word;
      }
      word = str;
    } catch (Exception e) {
    }
  }

  /**
   * A zero ones digit picks Tens[tens] ("00" gives empty text, "40" gives Tens[4]). A tens digit
   * of 1 picks Eleven[ones]. Other pairs join Tens[tens], a connector and ConOnes[ones]. A
   * non-digit makes getNumericValue return -1 or a value above 9, the lookup throws, and word
   * keeps its old value.
   */
  public static void NumHandleTwo(String numbers, String str) {

    try {
      char[] duo = numbers.toCharArray();
      int ones = Character.getNumericValue(duo[1]);
      int tens = Character.getNumericValue(duo[0]);
      if (ones == 0) {
        str = new String(Tens[tens]);
      } else if (tens == 1) {
        str = new String(Eleven[ones]);
      } else {
        String temp1 = new String(Tens[tens]);
        try {
          // With a zero tens digit temp1 starts empty and gets no connector, so the result below
          // is just ConOnes[ones], e.g. for "07".
          if (tens == 0) {
            if (tens == 0 && ones != 0)
              str = new String(ConOnes[ones]);
            else
              str = new String(ConOnes[ones]);
          } else {
            // Tens digit 9 takes a different connector than digits 2 to 8.
            if (tens != 9) {
              temp1 = temp1.concat("\u00c2\u00db");
            } else
              temp1 = temp1.concat("\u00d0\u00db");
          }
        } catch (Exception e) {
          return;
        }
        temp1 = temp1.concat(ConOnes[ones]);
        str = temp1;
      }
      word = str;
    } catch (Exception e) {
    }
  }

  /**
   * Uses Ones, whose index 0 holds a word, unlike the other digit tables.
   */
  static void NumHandleOne(String numbers, String str) {
    try {
      int ones = Character.getNumericValue(numbers.toCharArray()[0]);
      String temp = new String(Ones[ones]);
      word = temp;
    } catch (Exception e) {
    }
  }

  /**
   * Number_Handling passes numbers.length() as length; any length outside 1 to 9 does nothing and
   * word keeps its previous value.
   */
  public static void ConvertNumberWords(String numbers, int length, String words2) {

    switch (length) {
      case 1:
        NumHandleOne(numbers, words2);
        break;
      case 2:
        NumHandleTwo(numbers, words2);
        break;
      case 3:
        NumHandleThree(numbers, words2);
        break;
      case 4:
        NumHandleFour(numbers, words2);
        break;
      case 5:
        NumHandleFive(numbers, words2);
        break;
      case 6:
        NumHandleSix(numbers, words2);
        break;
      case 7:
        NumHandleSeven(numbers, words2);
        break;
      case 8:
        NumHandleEight(numbers, words2);
        break;
      case 9:
        NumHandleNine(numbers, words2);
        break;
    }
  }

  /**
   * Replaces every occurrence of the first abbrv entry found in str with the abbrvexp entry at the
   * same index, then stops. Each miss clears word, so if none of the 13 entries match, word ends
   * empty; a null str leaves word unchanged.
   */
  public static void Abbreviation_Handling(String str) {

    for (int j = 0; j <= 12; j++) {
      if (str != null) {
        {
          String abbv = abbrv[j];
          String exp = abbrvexp[j];
          if (str.contains(abbv)) {
            {
              word = str.replace(abbv, exp);
              break;
            }

          } else
            word = "";
        }
      }
    }
  }

  /**
   * Converts only a non-empty, all-digit str; any other character clears word, and an empty string
   * leaves word as it was.
   */
  public static void Number_Handling(String str) {
    int pnc = 0;
    String words1 = "";
    int nLen = str.length();
    if (nLen > pnc) {
      if (isNumber(str)) {
        // words1 is the starting buffer; it only shows in the result through NumHandleEight with a
        // leading 0.
        ConvertNumberWords(str, nLen, words1);
        nums = str;
      } else
        word = "";
    }
  }

  /**
   * Accepts only '0' to '9' (code points 48 to 57). An empty string passes, and Number_Handling's
   * length check keeps it away from the converters.
   */
  public static boolean isNumber(final String string) {
    for (int i = 0; i < string.length(); ++i) {
      if (string.codePointAt(i) < 48 || string.codePointAt(i) > 57) {
        return false;
      }
    }
    return true;
  }

  /**
   * Indexed by digit, used for a lone digit and for the leading digit in NumHandleSix and
   * NumHandleEight.
   */
  final static String Ones[] = { "\u00c8\u00de\u00ba\u00e8\u00cd\u00a2", "\u00af\u00c6\u00e8\u00c6\u00e8",
      "\u00cf\u00c1\u00e8\u00bd\u00e8", "\u00cc\u00de\u00c6\u00e8\u00c6\u00e8", "\u00c6\u00da\u00d1\u00e8",
      "\u00a4\u00bc\u00e8\u00b8\u00e8", "\u00a5\u00d0\u00e8", "\u00ac\u00d3\u00e8",
      "\u00ab\u00bd\u00e8\u00bd\u00e8", "\u00af\u00c6\u00e8\u00e9\u00c8\u00c2\u00e8" };

  /**
   * Indexed by the tens digit; index 0 is empty so a zero tens digit adds nothing.
   */
  final static String Tens[] = { "", "\u00c8\u00c2\u00e8\u00c2\u00e8", "\u00a6\u00cf\u00dd\u00c8\u00c2\u00e8",
      "\u00cc\u00dd\u00c8\u00e8\u00c8\u00c2\u00e8",
      "\u00c6\u00da\u00d1\u00e8\u00e9\u00c8\u00e8\u00c8\u00c2\u00e8",
      "\u00a4\u00c6\u00e8\u00e9\u00c8\u00c2\u00e8", "\u00a4\u00d0\u00dd\u00c8\u00c2\u00e8",
      "\u00ab\u00d3\u00dd\u00c8\u00c2\u00e8", "\u00ab\u00c1\u00e8\u00e9\u00c8\u00c2\u00e8",
      "\u00c2\u00e4\u00c1\u00e8\u00c1\u00de\u00d0\u00e8" };

  /**
   * Ones forms used after a tens word or alone in the last two digits; index 0 is empty.
   */
  final static String ConOnes[] = { "", "\u00cd\u00e4\u00c6\u00e8\u00c6\u00e8", "\u00cf\u00c1\u00e8\u00bd\u00e8\u00e9",
      "\u00cc\u00de\u00c6\u00e8\u00c6\u00e8", "\u00c6\u00da\u00d1\u00e8", "\u00cd\u00bc\u00e8\u00b8\u00e8",
      "\u00cd\u00da\u00d0\u00e8", "\u00cd\u00e1\u00d3\u00e8", "\u00cd\u00e0\u00bd\u00e8\u00bd\u00e8",
      "\u00cd\u00e4\u00c6\u00e8\u00e9\u00c8\u00c2\u00e8" };

  /**
   * Indexed by the ones digit for 11 to 19; index 0 is empty because 10 goes through Tens.
   */
  final static String Eleven[] = { "", "\u00c8\u00c2\u00db\u00c6\u00e4\u00c6\u00e8\u00c6\u00e8",
      "\u00c8\u00c6\u00e8\u00c2\u00e8\u00cf\u00c1\u00e8\u00bd\u00e8\u00e9",
      "\u00c8\u00c2\u00db\u00cc\u00de\u00c6\u00e8\u00c6\u00e8", "\u00c8\u00c2\u00db\u00c6\u00da\u00d1\u00e8",
      "\u00c8\u00c2\u00db\u00c6\u00bc\u00e8\u00b8\u00e8", "\u00c8\u00c2\u00db\u00c6\u00da\u00d0\u00e8",
      "\u00c8\u00c2\u00db\u00c6\u00e1\u00d3\u00e8", "\u00c8\u00c2\u00db\u00c6\u00e0\u00bd\u00e8\u00bd\u00e8",
      "\u00c8\u00c2\u00e8\u00c2\u00e4\u00c6\u00e8\u00e9\u00c8\u00c2\u00e8" };

  final static String Hundreds[] = { "", "\u00c6\u00de\u00d0\u00e8",
      "\u00a6\u00cf\u00dd\u00c6\u00e8\u00c6\u00de\u00d0\u00e8",
      "\u00cc\u00de\u00c6\u00e8\u00c6\u00de\u00d0\u00e8", "\u00c6\u00da\u00c6\u00de\u00d0\u00e8",
      "\u00a4\u00bc\u00e8\u00bc\u00de\u00d0\u00e8", "\u00a4\u00d0\u00dd\u00c6\u00e8\u00c6\u00de\u00d0\u00e8",
      "\u00ab\u00d3\u00dd\u00c6\u00e8\u00c6\u00de\u00d0\u00e8", "\u00ab\u00c1\u00e8\u00c1\u00de\u00d0\u00e8",
      "\u00c2\u00e4\u00d2\u00e8\u00d2\u00da\u00cd\u00db\u00cf\u00a2" };

  final static String Thousands[] = { "", "\u00a5\u00cd\u00db\u00cf\u00a2",
      "\u00cf\u00c1\u00e8\u00bd\u00da\u00cd\u00db\u00cf\u00a2",
      "\u00cc\u00de\u00d4\u00da\u00cd\u00db\u00cf\u00a2", "\u00c6\u00da\u00d1\u00da\u00cd\u00db\u00cf\u00a2",
      "\u00a4\u00cd\u00e8\u00cd\u00da\u00cd\u00db\u00cf\u00a2", "\u00a5\u00d0\u00da\u00cd\u00db\u00cf\u00a2",
      "\u00ac\u00d3\u00da\u00cd\u00db\u00cf\u00a2", "\u00ab\u00c1\u00e8\u00c1\u00da\u00cd\u00db\u00cf\u00a2",
      "\u00af\u00c6\u00e8\u00e9\u00c8\u00c2\u00db\u00c6\u00da\u00cd\u00db\u00cf\u00a2" };

  /**
   * Searched in order; abbrvexp holds each entry's expansion at the same index, so both arrays
   * must keep the same length and order.
   */
  final static String abbrv[] = { "\u00cc\u00db.", "\u00a8\u00c4\u00da.", "\u00ca\u00d8\u00dd",
      "\u00b3\u00db.\u00cc\u00dc", "\u00b3\u00e8\u00cf\u00db.\u00cc\u00dd",
      "\u00b3\u00e8\u00cf\u00db.\u00c8\u00db", "\u00d7\u00e8\u00d4.\u00d1\u00e1", "\u00c9\u00da.",
      "\u00bf\u00e5.", "\u00bf\u00db\u00b3\u00e8\u00d1.", "\u00bf\u00e0.", "\u00a4\u00bf\u00e8\u00d4.",
      "\u00c8\u00e8\u00cf\u00e4\u00c9." };

  final static String abbrvexp[] = { "\u00cc\u00db\u00d7\u00e8\u00d0\u00e8\u00d0\u00cf\u00e8\u00e9",
      "\u00a8\u00c4\u00da\u00d8\u00cf\u00c1\u00a2",
      "\u00ca\u00d8\u00dd\u00cc\u00da\u00c6\u00c8\u00e8\u00c8\u00e0\u00bd\u00e8\u00bd",
      "\u00b3\u00db\u00d1\u00e5\u00cc\u00dc\u00d0\u00e8\u00d0\u00cf\u00e8\u00e9",
      "\u00b3\u00e8\u00cf\u00db\u00d7\u00e8\u00c2\u00dd\u00d4\u00db\u00c6\u00dd \u00cc\u00dd\u00c6\u00e8\u00e9\u00c8\u00e8",
      "\u00b3\u00e8\u00cf\u00db\u00d7\u00e8\u00c2\u00dd\u00d4\u00db\u00c6\u00e8 \u00c8\u00db\u00c6\u00e8\u00e9\u00c8\u00e8",
      "\u00d7\u00e8\u00d4\u00c6\u00e8\u00c2\u00a2 \u00d1\u00e1\u00b4\u00b3\u00c6\u00e8\u00e9",
      "\u00c9\u00da\u00c4\u00cf\u00e8\u00e9", "\u00bf\u00e5\u00b3\u00e8\u00bd\u00cf\u00e8\u00e9",
      "\u00bf\u00db\u00b3\u00e8\u00d1\u00cd\u00e1\u00cf\u00e8\u00e9\u00bf\u00e8",
      "\u00bf\u00e0\u00c8\u00e8\u00cd\u00de\u00bd\u00e8\u00bd\u00db",
      "\u00a4\u00bf\u00e8\u00d4\u00b3\u00e8\u00b3\u00e1\u00d0\u00e8\u00d0\u00e8",
      "\u00c8\u00e8\u00cf\u00e4\u00c9\u00d7\u00cf\u00e8\u00e9" };

}
