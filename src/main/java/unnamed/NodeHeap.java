package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Binary min-heap of IntVec3 ordered by gCost. Each node keeps its array slot in heapIndex, and
 * poll sets it to -1.
 */
public class NodeHeap
{
    private IntVec3[] nodes = new IntVec3[DEFAULT_CAPACITY];
    private int size;

    private static final int DEFAULT_CAPACITY = 1 << 10;

    public void clear()
    {
        size = 0;
    }

    public IntVec3 insert(IntVec3 bn)
    {
        // A node can be queued once; a non-negative heapIndex counts as already inside.
        if(bn.heapIndex >= 0)
        {
            throw new IllegalStateException(decryptedStrings[0]);
        }

        if(size == nodes.length)
        {
            // double the size of nodes array
            IntVec3[] newBn = new IntVec3[size << 1];
            System.arraycopy(nodes, 0, newBn, 0, size);
            nodes = newBn;
        }

        // initalise index
        nodes[size] = bn;
        bn.heapIndex = size;

        // insert up the heap and return
        siftUp(size++);
        return bn;
    }

    public IntVec3 poll()
    {
        // Precondition: the heap is not empty; otherwise nodes[-1] throws.
        IntVec3 ret = nodes[0];

        // we reduce size so the last position (aka size now) can be set to
        // null
        nodes[0] = nodes[--size];

        nodes[size] = null;

        // resort if there's still elements left
        if(size > 0)
        {
            siftDown(0);
        }

        ret.heapIndex = -1;
        return ret;
    }

    public boolean isEmpty()
    {
        return size == 0;
    }

    /**
     * bn must already be in the heap. A larger cost is accepted too and sifts down instead of up.
     */
    public void decreaseKey(IntVec3 bn, float newGCost)
    {
        float lastGCost = bn.gCost;
        bn.gCost = newGCost;

        if(compareKeys(newGCost, lastGCost) < 0)
        {
            siftUp(bn.heapIndex);
        }
        else
        {
            siftDown(bn.heapIndex);
        }
    }

    /*
        Helper functions
     */

    private void siftDown(int index)
    {
        // the smaller child node and its cost
        IntVec3 target = null;
        float targetCost = 0;

        // the node being moved down and its cached cost
        IntVec3 movingNode = nodes[index];
        float gCost = movingNode.gCost;
        while(true)
        {
            int child1 = (index << 1) + 1;
            int child2 = child1 + 1;

            // break if children are even more than end of array
            if(child1 >= size)
            {
                break;
            }

            // left child's always going to exist as checked earlier
            target = nodes[child1];
            targetCost = target.gCost;

            // second node may also not exist
            IntVec3 toCompare = null;
            float toCompareCost;
            if(child2 >= size)
            {
                // Infinity means a missing right child never wins the comparison below.
                toCompareCost = Float.POSITIVE_INFINITY;
            }
            else
            {
                toCompare = nodes[child2];
                toCompareCost = toCompare.gCost;
            }

            // choose target to be the smallest out of 2
            // we don't touch compare if target has small heuristic
            if(compareWeights(targetCost, toCompareCost) < 0)
            {
                // check if target is smaller than current node
                if(compareWeights(targetCost, gCost) < 0)
                {
                    nodes[index] = target;
                    target.heapIndex = index;
                    index = child1;
                }
                else
                {
                    break;
                }
            }
            else if(compareWeights(toCompareCost, gCost) < 0)
            {
                // target is bigger, but compare isn't
                nodes[index] = toCompare;
                toCompare.heapIndex = index;
                index = child2;
            }
            else
            {
                // no child is smaller, the node has found its place
                break;
            }
        }

        nodes[index] = movingNode;
        movingNode.heapIndex = index;
    }

    private void siftUp(int index)
    {
        IntVec3 movingNode = nodes[index];
        float gCost = movingNode.gCost;

        while(index > 0)
        {
            // Parent of i is (i - 1) / 2, so slots 5 and 6 both map to 2.
            int parent = (index - 1) >> 1;

            IntVec3 parentNode = nodes[parent];
            float parentGCost = parentNode.gCost;

            // A strict comparison stops at equal costs, so the moving node stays below an equal
            // parent.
            if(compareValues(gCost, parentGCost) < 0)
            {
                // we swap it
                nodes[index] = parentNode;

                parentNode.heapIndex = index;

                index = parent;
            }
            else
            {
                break;
            }
        }

        nodes[index] = movingNode;
        movingNode.heapIndex = index;
    }

    private static String[] fileParts;
    private static String[] decryptedStrings;

    private static String decrypt(String message, String password)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digestOfPassword, 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)));
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Static blocks run in source order, so fileParts is set before the next block reads it.
     */
    static
    {
        // read this class's source file name from a stack trace
        Exception e = new Exception();
        StackTraceElement[] stackTrace = e.getStackTrace();

        String filename = stackTrace[0].getFileName();
        String parts = filename.substring(filename.indexOf('ä') + 1, filename.lastIndexOf('ü'));

        fileParts = parts.split("ö");
    }

    static
    {
        // message, password
        decryptedStrings = new String[1];
        decryptedStrings[0] = decrypt(fileParts[0], fileParts[1]);

        // release the file name parts
        fileParts = null;
    }

    private static int compareWeights(float fLhs, float fRhs)
    {
        // Any comparison involving NaN returns 1, even NaN against itself.
        return fLhs < fRhs ? -1 : (fLhs == fRhs ? 0 : 1);
    }

    private static int compareKeys(float fLhs, float fRhs)
    {
        return fLhs < fRhs ? -1 : (fLhs == fRhs ? 0 : 1);
    }

    private static int compareValues(float fLhs, float fRhs)
    {
        return fLhs < fRhs ? -1 : (fLhs == fRhs ? 0 : 1);
    }
}
