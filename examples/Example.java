/*
 * Runs three library helpers on small fixed data and prints what they return: a case-insensitive
 * map, a combination iterator over three names, and a one-to-many bidirectional view of a
 * city-to-country map. Each block builds its own data, so the blocks share no state.
 */
import de.sytavia.sst.shared.collections.CaseInsensitiveMap;
import de.sytavia.sst.shared.collections.CombinationIterator;
import de.sytavia.sst.shared.collections.UnmodifiableOneToManyBidiMap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls three parts of the library on its own data and prints the results.
 */
public class Example {

    public static void main(String[] args) {
        Map<String, Integer> stock = CaseInsensitiveMap.decorate(new HashMap<>());
        stock.put("Apples", 3);
        // Differs from the earlier key only in case, so the map keeps a single entry with the
        // value 5, and the lookup below finds it under a third spelling.
        stock.put("APPLES", 5);
        System.out.println("apples in stock: " + stock.get("apples") + " (entries: " + stock.size() + ")");

        Iterator<String[]> teams = new CombinationIterator<>(Arrays.asList("Ann", "Bob", "Cid"));
        while (teams.hasNext()) {
            System.out.println("team: " + String.join(" + ", teams.next()));
        }

        Map<String, String> capitals = new LinkedHashMap<>();
        capitals.put("Bonn", "Germany");
        capitals.put("Berlin", "Germany");
        capitals.put("Paris", "France");
        UnmodifiableOneToManyBidiMap<String, String> bidi = UnmodifiableOneToManyBidiMap.decorate(capitals);
        // Asks for every key mapped to one value; Bonn and Berlin both map to Germany.
        Iterator<String> cities = bidi.getKeys("Germany");
        while (cities.hasNext()) {
            System.out.println("a capital of Germany: " + cities.next());
        }
    }
}
