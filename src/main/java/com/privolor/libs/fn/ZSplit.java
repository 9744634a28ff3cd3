package com.privolor.libs.fn;

/**
 * 문자열 분리 기능을 모듈화 해 놓았습니다.
 *
 */
public class ZSplit {
	/**
	 * @uses String 입력 값에서 Digit만 출력하게 됩니다.
	 * ex) 000-312-111 > 000312111
	 * @param input
	 * @return String Only Digit
	 */
	public static String getOnlyDigit(String input)
	{
		// Splits on every non-digit, e.g. "000-312-111" becomes "000", "312", "111". Empty pieces
		// from leading or repeated separators add nothing.
		final String strSplit[] = input.split("\\D");
		String result = "";
		for(String str : strSplit)
			result += str;
		// Empty input or input without digits gives "". Null input throws NullPointerException.
		return result;
	}
}
