/*
 * Turns a bracketed, comma-separated string into a list of its items.
 */
package com.obtania.util;

import java.util.ArrayList;

public class ParametersFormat {

	public static ArrayList<String> getArrayParameter(String parameters) {
		ArrayList<String> parametersArray = null;
		if (parameters == null) {
			parametersArray = null;
		} else {
			parametersArray = new ArrayList<String>();
			// Brackets and spaces are removed everywhere, not only at the ends, and empty items
			// are dropped after the split; for example, "[a, b,,c]" gives [a, b, c], while null
			// input returns null.
			String parametersString = parameters.replace("[", "")
					.replace("]", "").replace(" ", "");
			String[] params = parametersString.split(",");
			for (int i = 0; i < params.length; i++) {
				if (params[i].length() != 0) {
					parametersArray.add(params[i]);
				}
			}
		}
		return parametersArray;
	}

}
