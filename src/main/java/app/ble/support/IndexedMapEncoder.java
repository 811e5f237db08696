/*
 * Turns a key-to-node map into a tree of dictionaries sorted by key, and returns null for an empty
 * map. Up to 64 keys fit in a single root whose ENTRIES array alternates key text and node. Larger
 * maps are cut into leaves of 64 keys, each added to writer.body with a RANGE holding its first
 * and last key. References are then grouped 64 at a time into CHILDREN levels until 64 or fewer
 * remain. The root lists those and is returned without being added to the body.
 */
package app.ble.support;

import app.document.ArrayNode;
import app.document.DictNode;
import app.document.Keys;
import app.document.Node;
import app.document.NodeRef;
import app.document.PdfWriter;
import app.document.TextNode;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Builds a tree of dictionaries for a map of keys to nodes, with at most
 * 64 entries or children per dictionary.
 *
 * */

public abstract class IndexedMapEncoder {

    public static DictNode buildTree(HashMap<String, Node> items, PdfWriter writer) {

        if (items.isEmpty()) {
            return null;
        }

        // Remember the root node.
        DictNode root;

        // Sort the items based on their keys.
        String[] keys = new String[items.size()];
        keys = items.keySet().toArray(keys);
        Arrays.sort(keys);

        // Up to 64 items fit in a single dictionary.
        if (keys.length <= 64) {
            root = new DictNode();
            ArrayNode entries = new ArrayNode();
            for (int k = 0; k < keys.length; k++) {
                entries.append(new TextNode(keys[k], null));
                entries.append(items.get(keys[k]));
            }
            root.put(Keys.ENTRIES, entries);
            return root;
        }

        // Build the leaf nodes.
        int numChildren = (keys.length + 63) / 64;
        NodeRef[] nodes = new NodeRef[numChildren];
        for (int i = 0; i < numChildren; i++) {
            int firstIndex = i * 64;
            int lastIndex = Math.min(firstIndex + 64, keys.length);
            DictNode leaf = new DictNode();
            ArrayNode ll = new ArrayNode();
            ll.append(new TextNode(keys[firstIndex], null));
            ll.append(new TextNode(keys[lastIndex - 1], null));
            leaf.put(Keys.RANGE, ll);
            ll = new ArrayNode();
            for (int k = firstIndex; k < lastIndex; k++) {
                ll.append(new TextNode(keys[k], null));
                ll.append(items.get(keys[k]));
            }
            leaf.put(Keys.ENTRIES, ll);
            nodes[i] = writer.body.add(leaf).reference();
        }

        int factor = 64;
        while (numChildren > 64) {
            factor *= 64;
            // Each node at this level spans factor keys. With 5000 keys there are 79 leaves, so
            // factor 4096 gives 2 nodes, and the second ranges from key 4096 to key 4999.
            int newCount = (keys.length + factor - 1) / factor;
            for (int i = 0; i < newCount; i++) {
                int firstIndex = i * 64;
                int lastIndex = Math.min(firstIndex + 64, numChildren);
                DictNode leaf = new DictNode();
                ArrayNode ll = new ArrayNode();
                ll.append(new TextNode(keys[i * factor], null));
                ll.append(new TextNode(keys[Math.min((i + 1) * factor, keys.length) - 1], null));
                leaf.put(Keys.RANGE, ll);
                ll = new ArrayNode();
                for (; firstIndex < lastIndex; firstIndex++) {
                    ll.append(nodes[firstIndex]);
                }
                leaf.put(Keys.CHILDREN, ll);
                // Reusing nodes in place only overwrites slot i, which has already been read,
                // because node i reads its children from slot i*64 upward.
                nodes[i] = writer.body.add(leaf).reference();
            }
            numChildren = newCount;
        }

        // Go up to root node.
        ArrayNode array = new ArrayNode();
        for (int k = 0; k < numChildren; k++) {
            array.append(nodes[k]);
        }
        root = new DictNode();
        root.put(Keys.CHILDREN, array);
        return root;
    }
}
