/*
 * Scrapes public-holiday tables for a fixed list of countries and prints them as plain text. Each
 * array entry pairs a country name with a page address, separated by a tab. The loop fetches each
 * page with jsoup and walks every table row. It takes the date from the second cell and the
 * holiday name from the third, building one line per holiday and dropping rows whose date does not
 * parse. Output is a "###" header line per country followed by its lines; a fetch failure goes to
 * standard error and that country is skipped.
 */
package com.apps.indiacalendar.utils;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.helper.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Holds only the entry point and has no fields, so each run starts again from the hard-coded list
 * below.
 */
public class Main {


	/**
	 * Runs the whole scrape in one pass over the list. IOException is declared, but fetch errors
	 * inside the loop are caught per country, so one failing page does not stop the rest.
	 */
	public static void main(String[] args) throws IOException {

		// Each entry is a name, a tab, then an address. The tab is the only separator the loop
		// splits on, so an entry that uses spaces instead is reported and skipped. The address
		// carries no extension here because ".php" is appended when fetching.
		String[] data = {
				"Afghanistan	https://www.officeholidays.com/countries/afghanistan/2019",
				"Albania	https://www.officeholidays.com/countries/albania/2019",
				"Algeria	https://www.officeholidays.com/countries/algeria/2019",
				"Angola	https://www.officeholidays.com/countries/angola/2019",
				"Anguilla	https://www.officeholidays.com/countries/anguilla/2019",
				"Antigua and Barbuda	https://www.officeholidays.com/countries/antigua-and-barbuda/2019",
				"Argentina	https://www.officeholidays.com/countries/argentina/2019",
				"Armenia	https://www.officeholidays.com/countries/armenia/2019",
				"Aruba	https://www.officeholidays.com/countries/aruba/2019",
				"Australia	https://www.officeholidays.com/countries/australia/2019",
				"Austria	https://www.officeholidays.com/countries/austria/2019",
				"Azerbaijan	https://www.officeholidays.com/countries/azerbaijan/2019",
				"Bahamas	https://www.officeholidays.com/countries/bahamas/2019",
				"Bahrain	https://www.officeholidays.com/countries/bahrain/2019",
				"Bangladesh	https://www.officeholidays.com/countries/bangladesh/2019",
				"Barbados	https://www.officeholidays.com/countries/barbados/2019",
				"Belarus	https://www.officeholidays.com/countries/belarus/2019",
				"Belgium	https://www.officeholidays.com/countries/belgium/2019",
				"Belize	https://www.officeholidays.com/countries/belize/2019",
				"Benin	https://www.officeholidays.com/countries/benin/2019",
				"Bermuda	https://www.officeholidays.com/countries/bermuda/2019",
				"Bolivia	https://www.officeholidays.com/countries/bolivia/2019",
				"Bosnia and Herzegovina	https://www.officeholidays.com/countries/bosnia_and_herzegovina/2019",
				"Botswana	https://www.officeholidays.com/countries/botswana/2019",
				"Brazil	https://www.officeholidays.com/countries/brazil/2019",
				"Brunei	https://www.officeholidays.com/countries/brunei/2019",
				"Bulgaria	https://www.officeholidays.com/countries/bulgaria/2019",
				"Burkina Faso	https://www.officeholidays.com/countries/burkina-faso/2019",
				"Burundi	https://www.officeholidays.com/countries/burundi/2019",
				"Cambodia	https://www.officeholidays.com/countries/cambodia/2019",
				"Cameroon	https://www.officeholidays.com/countries/cameroon/2019",
				"Canada	https://www.officeholidays.com/countries/canada/2019",
				"Cayman Islands	https://www.officeholidays.com/countries/cayman_islands/2019",
				"Central African Republic	https://www.officeholidays.com/countries/central-african-republic/2019",
				"Chad	https://www.officeholidays.com/countries/chad/2019",
				"Chile	https://www.officeholidays.com/countries/chile/2019",
				"China	https://www.officeholidays.com/countries/china/2019",
				"Colombia	https://www.officeholidays.com/countries/colombia/2019",
				"Congo	https://www.officeholidays.com/countries/congo/2019",
				"Costa Rica	https://www.officeholidays.com/countries/costa_rica/2019",
				"Croatia	https://www.officeholidays.com/countries/croatia/2019",
				"Cuba	https://www.officeholidays.com/countries/cuba/2019",
				"Cyprus	https://www.officeholidays.com/countries/cyprus/2019",
				"Czech Republic	https://www.officeholidays.com/countries/czech_republic/2019",
				"Denmark	https://www.officeholidays.com/countries/denmark/2019",
				"Djibouti	https://www.officeholidays.com/countries/djibouti/2019",
				"Dominica	https://www.officeholidays.com/countries/dominica/2019",
				"Dominican Republic	https://www.officeholidays.com/countries/dominican_republic/2019",
				"DR Congo	https://www.officeholidays.com/countries/dr-congo/2019",
				"East Timor	https://www.officeholidays.com/countries/east-timor/2019",
				"Ecuador	https://www.officeholidays.com/countries/ecuador/2019",
				"Egypt	https://www.officeholidays.com/countries/egypt/2019",
				"El Salvador	https://www.officeholidays.com/countries/el_salvador/2019",
				"Equatorial Guinea	https://www.officeholidays.com/countries/equatorial-guinea/2019",
				"Estonia	https://www.officeholidays.com/countries/estonia/2019",
				"Ethiopia	https://www.officeholidays.com/countries/ethiopia/2019",
				"Faroe Islands	https://www.officeholidays.com/countries/faroe-islands/2019",
				"Fiji	https://www.officeholidays.com/countries/fiji/2019",
				"Finland	https://www.officeholidays.com/countries/finland/2019",
				"France	https://www.officeholidays.com/countries/france/2019",
				"French Polynesia	https://www.officeholidays.com/countries/french-polynesia/2019",
				"Gabon	https://www.officeholidays.com/countries/gabon/2019",
				"Gambia	https://www.officeholidays.com/countries/gambia/2019",
				"Georgia	https://www.officeholidays.com/countries/georgia/2019",
				"Germany	https://www.officeholidays.com/countries/germany/2019",
				"Ghana	https://www.officeholidays.com/countries/ghana/2019",
				"Gibraltar	https://www.officeholidays.com/countries/gibraltar/2019",
				"Greece	https://www.officeholidays.com/countries/greece/2019",
				"Greenland	https://www.officeholidays.com/countries/greenland/2019",
				"Grenada	https://www.officeholidays.com/countries/grenada/2019",
				"Guatemala	https://www.officeholidays.com/countries/guatemala/2019",
				"Guernsey	https://www.officeholidays.com/countries/guernsey/2019",
				"Guinea	https://www.officeholidays.com/countries/guinea/2019",
				"Guinea-Bissau	https://www.officeholidays.com/countries/guinea-bissau/2019",
				"Guyana	https://www.officeholidays.com/countries/guyana/2019",
				"Haiti	https://www.officeholidays.com/countries/haiti/2019",
				"Honduras	https://www.officeholidays.com/countries/honduras/2019",
				"Hong Kong	https://www.officeholidays.com/countries/hong_kong/2019",
				"Hungary	https://www.officeholidays.com/countries/hungary/2019",
				"Iceland	https://www.officeholidays.com/countries/iceland/2019",
				"India	https://www.officeholidays.com/countries/india/2019",
				"Indonesia	https://www.officeholidays.com/countries/indonesia/2019",
				"Iran	https://www.officeholidays.com/countries/iran/2019",
				"Iraq	https://www.officeholidays.com/countries/iraq/2019",
				"Ireland	https://www.officeholidays.com/countries/ireland/2019",
				"Isle of Man	https://www.officeholidays.com/countries/isle_of_man/2019",
				"Israel	https://www.officeholidays.com/countries/israel/2019",
				"Italy	https://www.officeholidays.com/countries/italy/2019",
				"Ivory Coast	https://www.officeholidays.com/countries/ivory-coast/2019",
				"Jamaica	https://www.officeholidays.com/countries/jamaica/2019",
				"Japan	https://www.officeholidays.com/countries/japan/2019",
				"Jersey	https://www.officeholidays.com/countries/jersey/2019",
				"Jordan	https://www.officeholidays.com/countries/jordan/2019",
				"Kazakhstan	https://www.officeholidays.com/countries/kazakhstan/2019",
				"Kenya	https://www.officeholidays.com/countries/kenya/2019",
				"Kosovo	https://www.officeholidays.com/countries/kosovo/2019",
				"Kuwait	https://www.officeholidays.com/countries/kuwait/2019",
				"Kyrgyzstan	https://www.officeholidays.com/countries/kyrgyzstan/2019",
				"Lao	https://www.officeholidays.com/countries/lao/2019",
				"Latvia	https://www.officeholidays.com/countries/latvia/2019",
				"Lebanon	https://www.officeholidays.com/countries/lebanon/2019",
				"Lesotho	https://www.officeholidays.com/countries/lesotho/2019",
				"Liberia	https://www.officeholidays.com/countries/liberia/2019",
				"Libya	https://www.officeholidays.com/countries/libya/2019",
				"Liechtenstein	https://www.officeholidays.com/countries/liechtenstein/2019",
				"Lithuania	https://www.officeholidays.com/countries/lithuania/2019",
				"Luxembourg	https://www.officeholidays.com/countries/luxembourg/2019",
				"Macau	https://www.officeholidays.com/countries/macau/2019",
				"Macedonia	https://www.officeholidays.com/countries/macedonia/2019",
				"Madagascar	https://www.officeholidays.com/countries/madagascar/2019",
				"Malawi	https://www.officeholidays.com/countries/malawi/2019",
				"Malaysia	https://www.officeholidays.com/countries/malaysia/2019",
				"Maldives	https://www.officeholidays.com/countries/maldives/2019",
				"Mali	https://www.officeholidays.com/countries/mali/2019",
				"Malta	https://www.officeholidays.com/countries/malta/2019",
				"Martinique	https://www.officeholidays.com/countries/martinique/2019",
				"Mauritania	https://www.officeholidays.com/countries/Mauritania/2019",
				"Mauritius	https://www.officeholidays.com/countries/mauritius/2019",
				"Mexico	https://www.officeholidays.com/countries/mexico/2019",
				"Moldova	https://www.officeholidays.com/countries/moldova/2019",
				"Monaco	https://www.officeholidays.com/countries/monaco/2019",
				"Mongolia	https://www.officeholidays.com/countries/mongolia/2019",
				"Montenegro	https://www.officeholidays.com/countries/montenegro/2019",
				"Morocco	https://www.officeholidays.com/countries/morocco/2019",
				"Mozambique	https://www.officeholidays.com/countries/mozambique/2019",
				"Myanmar	https://www.officeholidays.com/countries/myanmar/2019",
				"Namibia	https://www.officeholidays.com/countries/namibia/2019",
				"Netherlands	https://www.officeholidays.com/countries/netherlands/2019",
				"New Zealand	https://www.officeholidays.com/countries/new_zealand/2019",
				"Nicaragua	https://www.officeholidays.com/countries/nicaragua/2019",
				"Niger	https://www.officeholidays.com/countries/niger/2019",
				"Nigeria	https://www.officeholidays.com/countries/nigeria/2019",
				"North Korea	https://www.officeholidays.com/countries/north-korea/2019",
				"Norway	https://www.officeholidays.com/countries/norway/2019",
				"Oman	https://www.officeholidays.com/countries/oman/2019",
				"Pakistan	https://www.officeholidays.com/countries/pakistan/2019",
				"Panama	https://www.officeholidays.com/countries/panama/2019",
				"Papua New Guinea	https://www.officeholidays.com/countries/papua-new-guinea/2019",
				"Paraguay	https://www.officeholidays.com/countries/paraguay/2019",
				"Peru	https://www.officeholidays.com/countries/peru/2019",
				"Philippines	https://www.officeholidays.com/countries/philippines/2019",
				"Poland	https://www.officeholidays.com/countries/poland/2019",
				"Portugal	https://www.officeholidays.com/countries/portugal/2019",
				"Puerto Rico	https://www.officeholidays.com/countries/puerto-rico/2019",
				"Qatar	https://www.officeholidays.com/countries/qatar/2019",
				"Romania	https://www.officeholidays.com/countries/romania/2019",
				"Russia	https://www.officeholidays.com/countries/russia/2019",
				"Rwanda	https://www.officeholidays.com/countries/rwanda/2019",
				"Saint Kitts and Nevis	https://www.officeholidays.com/countries/saint-kitts-and-nevis/2019",
				"Saint Lucia	https://www.officeholidays.com/countries/saint_lucia/2019",
				"Saint Vincent and the Grenadines	https://www.officeholidays.com/countries/saint-vincent-and-the-grenadines/2019",
				"Samoa	https://www.officeholidays.com/countries/samoa/2019",
				"Saudi Arabia	https://www.officeholidays.com/countries/saudi_arabia/2019",
				"Senegal	https://www.officeholidays.com/countries/senegal/2019",
				"Serbia	https://www.officeholidays.com/countries/serbia/2019",
				"Seychelles	https://www.officeholidays.com/countries/seychelles/2019",
				"Sierra Leone	https://www.officeholidays.com/countries/sierra-leone/2019",
				"Singapore	https://www.officeholidays.com/countries/singapore/2019",
				"Slovakia	https://www.officeholidays.com/countries/slovakia/2019",
				"Slovenia	https://www.officeholidays.com/countries/slovenia/2019",
				"South Africa	https://www.officeholidays.com/countries/south_africa/2019",
				"South Korea	https://www.officeholidays.com/countries/south_korea/2019",
				"Spain	https://www.officeholidays.com/countries/spain/2019",
				"Sri Lanka	https://www.officeholidays.com/countries/sri_lanka/2019",
				"Sudan	https://www.officeholidays.com/countries/sudan/2019",
				"Suriname	https://www.officeholidays.com/countries/suriname/2019",
				"Swaziland	https://www.officeholidays.com/countries/swaziland/2019",
				"Sweden	https://www.officeholidays.com/countries/sweden/2019",
				"Switzerland	https://www.officeholidays.com/countries/switzerland/2019",
				"Taiwan	https://www.officeholidays.com/countries/taiwan/2019",
				"Tajikistan	https://www.officeholidays.com/countries/tajikistan/2019",
				"Tanzania	https://www.officeholidays.com/countries/tanzania/2019",
				"Thailand	https://www.officeholidays.com/countries/thailand/2019",
				"Togo	https://www.officeholidays.com/countries/togo/2019",
				"Tonga	https://www.officeholidays.com/countries/tonga/2019",
				"Trinidad and Tobago	https://www.officeholidays.com/countries/trinidad_and_tobago/2019",
				"Tunisia	https://www.officeholidays.com/countries/tunisia/2019",
				"Turkey	https://www.officeholidays.com/countries/turkey/2019",
				"Turkmenistan	https://www.officeholidays.com/countries/turkmenistan/2019",
				"Turks and Caicos Islands	https://www.officeholidays.com/countries/turks_and_caicos_islands/2019",
				"Uganda	https://www.officeholidays.com/countries/uganda/2019",
				"Ukraine	https://www.officeholidays.com/countries/ukraine/2019",
				"United Arab Emirates	https://www.officeholidays.com/countries/uae/2019",
				"United Kingdom	https://www.officeholidays.com/countries/united_kingdom/2019",
				"Uruguay	https://www.officeholidays.com/countries/uruguay/2019",
				"USA	https://www.officeholidays.com/countries/usa/2019",
				"Uzbekistan	https://www.officeholidays.com/countries/uzbekistan/2019",
				"Vatican City	https://www.officeholidays.com/countries/vatican-city/2019",
				"Venezuela	https://www.officeholidays.com/countries/venezuela/2019",
				"Vietnam	https://www.officeholidays.com/countries/vietnam/2019",
				"Yemen	https://www.officeholidays.com/countries/yemen/2019",
				"Zambia	https://www.officeholidays.com/countries/zambia/2019",
				"Zimbabwe	https://www.officeholidays.com/countries/zimbabwe/2019",


		};

		for (String link : data) {

			// An entry that does not split into exactly two parts, such as one with no tab or with
			// two tabs, is echoed with a "$$$$$$$$ " prefix so it stands out in the output, and
			// the loop moves to the next entry.
			if(link.split("\t").length != 2) {
				System.out.println("$$$$$$$$ "+link);
				continue;
			}

			// The name is used only in the "###" header and in error messages.
			String country = link.split("\t")[0];

			// Used as a prefix: the request goes to this address followed by ".php".
			String url = link.split("\t")[1];

			// Stays null when the fetch or parse fails, and the null check below uses that to skip
			// printing anything for this country.
			Elements elements = null;
			// Any exception, not just IOException, is caught and logged as "country: exception" on
			// standard error. A timeout, an HTTP error status or a malformed address therefore
			// only skips this one country.
			try {
				// Fetches and parses the page, then collects every tr element in the document,
				// header rows and rows of any table alike; the cell filters below decide which
				// rows contribute.
				elements = Jsoup.connect(url+".php").get().select("tr");
			} catch (Exception e){ System.err.println(country + ": " + e); };

			// Accumulates the finished lines of every row for this country. A skipped row adds an
			// empty string.
			String innerTable = "";
			if(elements != null) {

				// Each row is handled on its own: a break below only abandons the current row's
				// cells, not this loop.
				for (Element row : elements) {


					// Only td cells are counted, so th header cells do not shift the positions. A
					// header row made only of th cells has no td cells and yields nothing.
					Elements dataelements = row.select("td");
					// Starts at -1 so the first increment gives 0. Position 1 is the date cell and
					// position 2 the holiday name; cells at 0 or beyond 2 are ignored.
					int count=-1;

					// Built from the date cell and completed by the name cell; it stays empty for
					// a row without a usable date.
					String rowData = "";
					for (Element data1 : dataelements) {

						count++;
						if(count == 1) {

							// The date text is expected to be a month word and then a day number,
							// e.g. "January 26", with its first word checked against
							// Constants.Months.
							String monthAndDay = data1.text();
							// A short text (under 15 characters) whose first word is not in
							// Constants.Months is not treated as a date, so the row is abandoned
							// before anything is stored.
							if(monthAndDay.length()<15 && ! Constants.Months.contains(monthAndDay.split(" ")[0]))
								break;

							// Only reached by texts of 15 or more characters whose first word is
							// not in Constants.Months, so substring(10) cannot run past the end.
							// It drops the first 10 characters and keeps the rest as the date
							// text.
							if(! Constants.Months.contains(monthAndDay.split(" ")[0]))
								monthAndDay = data1.text().substring(10);

							// The date must split on single spaces into exactly two words, month
							// and day. Anything else, such as a leftover of three words, abandons
							// the row.
							if(monthAndDay.split(" ").length != 2)
								break;
							// Cuts the month to its first three characters and appends a fixed "
							// Mon" token, e.g. "January 26" becomes "Jan 26 Mon". The token is the
							// same for every row whatever the weekday.
							rowData = monthAndDay.substring(0, 3) + " " + monthAndDay.split(" ")[1] + " Mon";
						}
						if(count == 2) {

							// Without a date from the previous cell there is nothing to attach the
							// name to, so the row is abandoned.
							if(StringUtil.isBlank(rowData))
								break;

							// Adds the holiday name, giving e.g. "Jan 26 Mon Republic Day", and
							// ends the line. A row with only two td cells never reaches this, so
							// its date text is added to innerTable without a newline.
							rowData = rowData +" "+ data1.text();
							rowData = rowData +"\n";
						}
					}

					innerTable += rowData;
				}
				// The header is printed even when no row produced a line, so a country whose page
				// had no matching rows appears with an empty block.
				System.out.println("###"+country);
				System.out.println(innerTable);

			}

			}


	}

}
