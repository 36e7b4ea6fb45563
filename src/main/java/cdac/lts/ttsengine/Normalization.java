package cdac.lts.ttsengine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

public class Normalization extends NumberAbbr {

	public String normalization(String text) throws FileNotFoundException,
			IOException {
		String seperator = ",-?: ";
		StringBuilder stringBuilder = new StringBuilder();
		// Separators come back as one-character tokens. '.' is not a separator, so decimals stay
		// whole, and a word keeps the '.' by which an abbreviation is known.
		StringTokenizer tokenizer = new StringTokenizer(text, seperator, true);
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			if (token.contains(",")
					|| token.contains(" ") || token.contains(":")
					|| token.contains("-")) {
				stringBuilder.append(token);
			} else {
				// strip a leading byte order mark
				if (token.codePointAt(0) == 65279) {
					token = token.substring(1);
				}
				if (isNumber(token)) {
					Number_Handling(token);
					// Number_Handling leaves its result in the inherited word field.
					stringBuilder.append(word);
				} else {

					Abbreviation_Handling(token);
					if (!word.isEmpty()) {
						stringBuilder.append(word);
						// skip the token that follows the expanded abbreviation
						if (tokenizer.hasMoreTokens()) {
							// The skipped token is always a single separator character.
							tokenizer.nextToken();
						}
					} else {
						stringBuilder.append(token);
					}
				}
			}
		}
		return stringBuilder.toString();
	}

}
