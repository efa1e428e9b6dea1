package app.util.array

/** A node of a hash trie; the array helpers place it in a node's buffer. */
class HashTrieNode<K, V>
